/*
 * Mutable holder for a visibility flag, which starts true, four margins, and left and top padding,
 * whose ints all start at zero.
 */
package app.config;

public final class DisplayConfig {
    public boolean visible = true;

    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    public int paddingLeft;
    public int paddingTop;
}
