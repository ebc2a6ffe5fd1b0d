package app.keybox.callbacks;

// styleable attribute id arrays
public abstract class AttrIds {

    /**
     * Ids stay in ascending order, as obtainStyledAttributes expects; result indexes follow this
     * order.
     */
    public static final int[] viewAttrIds = new int[]{
            16843014,
            16843041,
            16843087,
            16843990,
            2130969844,
    };

    public static final int[] themeAttrIds = new int[]{
            16843087,
            16843119,
            16843990,
            2130969844,
    };

}
