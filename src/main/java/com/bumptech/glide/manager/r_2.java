package com.bumptech.glide.manager;

/**
 * What one Bluetooth send needs (ActionDispatcher kind 8 reads it): e the sending activity, c_2 the
 * receiving BluetoothDevice, b whether the settings go along, d the chosen accounts (Map of Acc to
 * Pwd).
 */
public final class r_2 {
    public final Object e;
    public final Object c_2;
    public final boolean b;
    public final Object d;

    public r_2(Object e, Object c_2, boolean b, Object d) {
        this.e = e;
        this.c_2 = c_2;
        this.b = b;
        this.d = d;
    }
}
