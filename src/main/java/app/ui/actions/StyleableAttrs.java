package app.ui.actions;

/**
 * Entries are kept in ascending order. Readers address them by position, so reordering shifts
 * every index.
 */
public abstract class StyleableAttrs {

    public final static int[] basicAttrs = {16842928, 16843087};
    public final static int[] textAttrs = {16843115};
    public final static int[] sizeAttrs = {16842901, 16843087, 16843088, 16843101, 16843296};
    public final static int[] layoutAttrs = {16842901, 16843041, 16843087, 16843088, 16843115, 16844118, 16844120, 2130969226,
            2130969227};

    public final static int[] gravityAttrs = {2130969229};

    public final static int[] imageAttrs = {16842753, 16842997, 16843406, 2130969228};
}
