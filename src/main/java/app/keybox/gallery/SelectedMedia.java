package app.keybox.gallery;

import app.picker.callback.ActionCallback;

/**
 * Mutable holder for one picked item: flags, title, media callback and listener.
 */
public final class SelectedMedia {
    public boolean selected;
    public boolean editable;
    public String title;
    public ActionCallback media;
    public MediaUtils listener;
}
