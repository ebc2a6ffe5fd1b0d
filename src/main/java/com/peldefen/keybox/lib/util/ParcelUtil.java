/*
 * Writes a Serializable into a Parcel and reads it back, casting the result to whatever type the
 * caller expects.
 */
package com.peldefen.keybox.lib.util;

import android.os.Parcel;

import java.io.Serializable;

public class ParcelUtil{
    public static final void writeToParcel(Serializable o, Parcel dest, int flags) {
        dest.writeSerializable(o);
    }

    public static final <T extends Serializable> T createFromParcel(Parcel in) {
        return (T)in.readSerializable();
    }
}
