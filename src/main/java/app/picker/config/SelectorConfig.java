package app.picker.config;

/**
 * The picker's display and selection options, set from the media grid's XML attributes and
 * copied by PictureSelector.launch into the library's selector config. Defaults are the library's
 * own.
 */
public final class SelectorConfig {
    public boolean customAnimations;
    /** Oldest first (date_modified ASC); otherwise the library's order is kept. */
    public boolean sortAscending;
    public boolean showWebp = true;
    public boolean showGif;
    public boolean showBmp = true;
    public boolean fullScreenPreview = true;
    public boolean clickPreview = true;
    public boolean mixedSelect;
    public boolean previewZoom;
    public boolean originalControl;
    public boolean displayCamera = true;
    public boolean timeAxis;
    public boolean fastSlideSelect;
    public boolean maxSelectMask;
    public boolean autoPlayVideo;
    public boolean directReturnSingle;
    public boolean syncAlbumCount;

    // Further options the grid reads from XML; launch does not pass them on.
    public boolean bottomBarVisible = true;
    public boolean doneButtonVisible = true;
    public boolean allowRotate;
    public boolean showNumber;
    public boolean compressAllowed;
    public boolean previewAudio = true;
    public boolean enableEdit;
    public boolean sortNewestFirst;
    public boolean dualVideo;
    public boolean lockOrientation;
    public boolean loadingEnabled;
    public int videoQuality = 1;
}
