/*
 * Mutable holder for width, height, gravity and an enabled flag, all starting at zero or false.
 */
package app.config;

public final class LayoutConfig {
    public int width;
    public int height;
    public int gravity;
    public boolean enabled;
}
