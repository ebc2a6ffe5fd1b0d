/*
 * Export record for one file: a relative path, a base64 string and a usage.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;

@Keep
public class ExFile {
    public String relPath;
    public String base64;
    public String usage;
}
