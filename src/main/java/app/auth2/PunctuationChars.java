package app.auth2;

public abstract class PunctuationChars {
	/**
	 * Full-width colon and question mark.
	 */
	public static final char[] fullWidthChars="：？".toCharArray();
}
