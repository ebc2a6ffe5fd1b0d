package app.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the files of the log folder for merging: the current log file first, then the others
 * newest first (by last-modified time). kind tags the caller (0 the log viewer, 1 the log export);
 * both use this order.
 */
public final class FileTimeComparator implements Comparator<File> {
    public final File current;
    public final int kind;

    public FileTimeComparator(File current, int kind) {
        this.current = current;
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        if (a.equals(current)) return b.equals(current) ? 0 : -1;
        if (b.equals(current)) return 1;
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
