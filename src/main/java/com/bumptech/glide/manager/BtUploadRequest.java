package com.bumptech.glide.manager;

/**
 * What one Bluetooth send needs (ActionDispatcher kind 8 reads it): activity the sending activity,
 * device the receiving BluetoothDevice, withSettings whether the settings go along, users the
 * chosen accounts (Map of Acc to Pwd).
 */
public final class BtUploadRequest {
    public final Object activity;
    public final Object device;
    public final boolean withSettings;
    public final Object users;

    public BtUploadRequest(Object activity, Object device, boolean withSettings, Object users) {
        this.activity = activity;
        this.device = device;
        this.withSettings = withSettings;
        this.users = users;
    }
}
