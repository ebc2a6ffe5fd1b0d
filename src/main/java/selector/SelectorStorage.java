package selector;

import java.io.File;

/**
 * Where the picture selector keeps its working files: PIC_SELECTOR/selector_lib in the cache,
 * set by App after emptying it at start.
 */
public abstract class SelectorStorage {
    public static File dir;
}
