package app.attr;

/**
 * The entries in each array are in ascending order. Keep that order when editing.
 */
public abstract class StyleableAttrs {
    public static final int[] attrsA = {2130969618};
    public static final int[] attrsB = {16842753, 16842902, 16842948, 16842964, 16843087, 16843561, 2130969401, 2130969684, 2130969803};
    public static final int[] attrsC = {2130969168};
    public static final int[] attrsD = {16842753, 16843087};
    public static final int[] attrsE = {16842753, 16843014};
    public static final int[] attrsF = {2130968989, 2130969168, 2130969618};
    public static final int[] attrsG = {2130968619, 2130969023, 2130969554};
}
