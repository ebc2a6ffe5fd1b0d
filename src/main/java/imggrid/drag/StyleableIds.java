/*
 * Holds attribute id arrays in which the position of each id is the index used to read that
 * attribute's value back.
 */
package imggrid.drag;

/**
 * Holds only static arrays; being abstract, it cannot be instantiated directly.
 */
public abstract class StyleableIds {

    /**
     * Literal ids and resource references are mixed in one list of 49 entries, indices 0 to 48,
     * with the four literals at 0, 14, 25 and 45. igMode is at index 1 and igShowVideo at 13.
     * Adding, removing or moving any entry shifts the index of every entry after it, so code that
     * reads by index must change along with it.
     */
    public static final int[] attrIds = {
            2130968734,
            com.peldefen.keybox.R.attr.igMode,
            com.peldefen.keybox.R.attr.igCircleDimmedLayer,
            com.peldefen.keybox.R.attr.igFreeStyleCrop,
            com.peldefen.keybox.R.attr.igForbidCropGifWebp,
            com.peldefen.keybox.R.attr.igCompressFormat,
            com.peldefen.keybox.R.attr.igShowCropFrame,
            com.peldefen.keybox.R.attr.igShowCropGrid,
            com.peldefen.keybox.R.attr.igHideBottomControls,
            com.peldefen.keybox.R.attr.igEnableSkipCrop,
            com.peldefen.keybox.R.attr.igCropRatio,
            com.peldefen.keybox.R.attr.igShowCamera,
            com.peldefen.keybox.R.attr.igPreviewEnabled,
            com.peldefen.keybox.R.attr.igShowVideo,
            2130969141,
            com.peldefen.keybox.R.attr.igMaxSelectNum,
            com.peldefen.keybox.R.attr.igMinSelectNum,
            com.peldefen.keybox.R.attr.igPreviewVisible,
            com.peldefen.keybox.R.attr.igPreviewAudio,
            com.peldefen.keybox.R.attr.igVideoQuality,
            com.peldefen.keybox.R.attr.igLauncherMode,
            com.peldefen.keybox.R.attr.igAnimationEnabled,
            com.peldefen.keybox.R.attr.igShowNumber,
            com.peldefen.keybox.R.attr.igSingleMode,
            com.peldefen.keybox.R.attr.igBottomBarVisible,
            2130969630,
            com.peldefen.keybox.R.attr.igDoneButtonVisible,
            com.peldefen.keybox.R.attr.igEnableCrop,
            com.peldefen.keybox.R.attr.igCameraEnabled,
            com.peldefen.keybox.R.attr.igHideBottom,
            com.peldefen.keybox.R.attr.igEnableGif,
            com.peldefen.keybox.R.attr.igEnableWebp,
            com.peldefen.keybox.R.attr.igUseCompress,
            com.peldefen.keybox.R.attr.igEnableSwipe,
            com.peldefen.keybox.R.attr.igAutoPlay,
            com.peldefen.keybox.R.attr.igLoadingEnabled,
            com.peldefen.keybox.R.attr.igDualVideo,
            com.peldefen.keybox.R.attr.igLockOrientation,
            com.peldefen.keybox.R.attr.igSortNewestFirst,
            com.peldefen.keybox.R.attr.igCompressAllowed,
            com.peldefen.keybox.R.attr.igShowGif,
            com.peldefen.keybox.R.attr.igOriginalEnabled,
            com.peldefen.keybox.R.attr.igFreeStyle,
            com.peldefen.keybox.R.attr.igEnableEdit,
            com.peldefen.keybox.R.attr.igEnableAnimation,
            2130969916,
            com.peldefen.keybox.R.attr.igAllowRotate,
            com.peldefen.keybox.R.attr.igGridEnabled,
            com.peldefen.keybox.R.attr.igShowPreview
    };

    /** The measure mode of com.peldefen.keybox.views.SquareImageView, read at index 0. */
    public static final int[] squareImageViewAttrs = {com.peldefen.keybox.R.attr.measureMode};
}
