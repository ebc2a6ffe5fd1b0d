/*
 * Two eye constants, then five per hand: thumb to little, left before right.
 */
package com.peldefen.keybox.beans.enums;

import androidx.annotation.Keep;

@Keep
public enum FpType {
    EYE_LEFT,EYE_RIGHT,
    THUMB_LEFT,INDEX_LEFT,MIDDLE_LEFT,RING_LEFT,LITTLE_LEFT,
    THUMB_RIGHT,INDEX_RIGHT,MIDDLE_RIGHT,RING_RIGHT,LITTLE_RIGHT
}
