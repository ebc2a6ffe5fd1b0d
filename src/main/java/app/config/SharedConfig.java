package app.config;

/**
 * The type of com.bumptech.glide.d.c_2, a slot that no code in this version fills or reads.
 */
public final class SharedConfig {
}
