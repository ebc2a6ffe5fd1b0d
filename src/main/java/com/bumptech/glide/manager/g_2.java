package com.bumptech.glide.manager;

/**
 * A lifecycle that listeners join (e) and leave (f).
 */
public interface g_2 {
    void e(h_2 listener);

    void f(h_2 listener);
}
