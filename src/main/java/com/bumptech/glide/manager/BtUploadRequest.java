package com.bumptech.glide.manager;

/**
 * What one Bluetooth send needs (ActionDispatcher kind 8 reads it): e the sending activity, c_2 the
 * receiving BluetoothDevice, b whether the settings go along, d the chosen accounts (Map of Acc to
 * Pwd).
 */
public final class BtUploadRequest {
    public final Object activity;
    public final Object device;
    public final boolean withSettings;
    public final Object users;

    public BtUploadRequest(Object e, Object c_2, boolean b, Object d) {
        this.activity = e;
        this.device = c_2;
        this.withSettings = b;
        this.users = d;
    }
}
