package imggrid.drag;

public abstract class StyleableIds {

    /**
     * The ids are in ascending order. obtainStyledAttributes requires sorted ids, and its results
     * are read by position in this array, so order matters.
     */
    public static final int[] attrIds = {
            2130968734,
            2130968781,
            2130968916,
            2130968917,
            2130968918,
            2130968919,
            2130968920,
            2130968921,
            2130968922,
            2130968923,
            2130968924,
            2130968939,
            2130968940,
            2130968969,
            2130969141,
            2130969395,
            2130969396,
            2130969531,
            2130969552,
            2130969570,
            2130969577,
            2130969578,
            2130969627,
            2130969628,
            2130969629,
            2130969630,
            2130969631,
            2130969639,
            2130969650,
            2130969706,
            2130969707,
            2130969708,
            2130969709,
            2130969710,
            2130969711,
            2130969712,
            2130969713,
            2130969714,
            2130969715,
            2130969716,
            2130969717,
            2130969718,
            2130969719,
            2130969720,
            2130969721,
            2130969916,
            2130969917,
            2130969918,
            2130969944
    };

    /** The measure mode of com.peldefen.keybox.views.SquareImageView, read at index 0. */
    public static final int[] squareImageViewAttrs = {com.peldefen.keybox.R.attr.measureMode};
}
