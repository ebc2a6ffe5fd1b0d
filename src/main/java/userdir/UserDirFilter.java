package userdir;

import java.io.File;
import java.io.FileFilter;

/**
 * The database files of the accounts ("keybox-a" + name hash), without SQLite's -shm and -wal
 * side files, so each account counts once.
 */
public class UserDirFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        String name = f.getName();
        return name.startsWith("keybox-a") && !name.endsWith("-shm") && !name.endsWith("-wal");
    }
}
