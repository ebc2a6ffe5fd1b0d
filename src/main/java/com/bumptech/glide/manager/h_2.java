package com.bumptech.glide.manager;

/**
 * Gets the start, stop and destroy events of the lifecycle it joined (g_2).
 */
public interface h_2 extends LifecycleListener {
}
