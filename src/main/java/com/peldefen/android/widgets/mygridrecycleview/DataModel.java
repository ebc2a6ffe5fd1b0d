/*
 * Plain holder pairing a drawable and a text label with an arbitrary tag object.
 */
package com.peldefen.android.widgets.mygridrecycleview;

import android.graphics.drawable.Drawable;

public class DataModel {
    public Drawable drawable;
    public String label;
    public Object tag;
}
