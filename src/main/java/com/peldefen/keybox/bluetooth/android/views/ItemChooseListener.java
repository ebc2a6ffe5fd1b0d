package com.peldefen.keybox.bluetooth.android.views;

/**
 * The screen a BtDeviceItemView hands its device back to when the row is clicked.
 */
public interface ItemChooseListener {
}
