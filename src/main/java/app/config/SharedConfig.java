package app.config;

/**
 * The type of com.bumptech.glide.AppGlobals.sharedConfig, a slot that no code in this version fills or reads.
 */
public final class SharedConfig {
}
