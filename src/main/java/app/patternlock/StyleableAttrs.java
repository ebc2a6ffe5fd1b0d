package app.patternlock;

/**
 * Entry order in each array fixes which attribute each styled-attribute index reads.
 */
public abstract class StyleableAttrs {
    public final static int[] styleableMain = new int[]{
            16843561,
            16843562
    };

    public final static int[] styleableCustom = new int[]{
            2130968992,
    };

    public final static int[] styleableExtra = new int[]{
            16842753,
            16843087,
    };
}
