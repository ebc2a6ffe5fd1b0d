package com.bumptech.glide.manager;

/**
 * Told when the network connectivity changes.
 */
public interface f_2 {
    void h(boolean isConnected);
}
