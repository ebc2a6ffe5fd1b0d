package tools;

/**
 * Characters drawn for generated names: digits and Latin letters, 62 in all.
 */
public abstract class MaskUtil {
    public static final char[] PSWD_CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
