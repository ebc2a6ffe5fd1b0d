package app.imagecodec;

/**
 * Supplies the layout that replaces one of the picture selector's own screens or items; 0 keeps
 * the library's layout.
 */
public interface LayoutProvider {
    int getLayoutRes(int id);
}
