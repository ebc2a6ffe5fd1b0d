package state;

import android.os.Parcel;
import android.view.View;

import imggrid.drag.ParcelCreator;

/**
 * A view's saved state read back from a parcel (ParcelCreator kinds other than 0 to 4).
 */
public final class SavedState extends View.BaseSavedState {
    public static final Creator<SavedState> CREATOR = new ParcelCreator(5);

    public SavedState(Parcel source) {
        super(source);
    }
}
