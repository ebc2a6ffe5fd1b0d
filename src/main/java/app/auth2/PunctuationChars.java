package app.auth2;

public abstract class PunctuationChars {
	/**
	 * Full-width colon and question mark.
	 */
	public static final char[] fullWidthChars="：？".toCharArray();

	/**
	 * The name the form checks read (only to load this class): the same array.
	 */
	public static final char[] CHARS=fullWidthChars;
}
