package app.keybox.zoom;

/**
 * Single-tap callback, called whether or not the tap lands on the image.
 */
public interface PhotoTapListener {
    /**
     * Called on every confirmed single tap.
     */
    void onTap();
}
