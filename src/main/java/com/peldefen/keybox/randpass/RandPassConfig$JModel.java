/*
 * Holds the JSON fields that fastjson2 reads and writes for RandPassGenerator; @Keep keeps the
 * class through code shrinking.
 */
package com.peldefen.keybox.randpass;

import androidx.annotation.Keep;

import app.charset.CharType;

@Keep
final class RandPassConfig$JModel {
    public Integer LEN;
    public CharType[] CHARTYPE;
    public String SPECIAL;
    public String PRE;
    public String SUF;

    private RandPassConfig$JModel() {}

    public RandPassConfig$JModel(ConstructorMarker marker) {
        this();
    }
}
