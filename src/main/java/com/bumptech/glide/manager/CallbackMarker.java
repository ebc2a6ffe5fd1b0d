package com.bumptech.glide.manager;

/**
 * A type that the shared holder classes take on; nothing is called through it.
 */
public interface CallbackMarker {
}
