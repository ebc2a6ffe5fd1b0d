package com.peldefen.keybox.compat;

import app.file.FileMimes;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the plain files that carry the backup suffix.
 */
public final class BackupFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(FileMimes.suffix);
    }
}
