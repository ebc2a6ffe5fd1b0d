package labels;

import android.os.Parcel;
import android.os.Parcelable;

import imggrid.drag.ParcelCreator;

import java.util.ArrayList;

/**
 * A titled list of strings with one selected position; ParcelCreator kind 2 reads it back in
 * the order writeToParcel writes it.
 */
public final class LabeledList implements Parcelable {
    public static final Creator<LabeledList> CREATOR = new ParcelCreator(2);
    public String label;
    public ArrayList<String> items;
    public int selectedIndex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeStringList(items);
        dest.writeInt(selectedIndex);
    }
}
