package callbacks;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, so App's rotated logs come as log.0.txt, log.1.txt, ... (newest first).
 */
public final class FileNameComparator implements Comparator<File> {
    public final int kind;

    public FileNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File o1, File o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
