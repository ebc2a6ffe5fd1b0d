/*
 * Declares a document file that knows its filesystem path; the nested implementation builds one
 * from a File and a separately supplied Uri.
 */
package me.jzn.framework.ext;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;
import androidx.documentfile.provider.UriDocumentFile;

import java.io.File;

public interface PathDocumentFile extends UriDocumentFile {
    public static class PathDocumentFileImpl extends UriDocumentFile.UriDocumentFileImpl implements PathDocumentFile {
        public String path;

        public PathDocumentFileImpl(File file, Uri uri) {
            super();
            this.path = file.getAbsolutePath();
            this.uri = uri;
            // Name and MIME type come from a file-backed DocumentFile for the same file. The uri
            // kept is the one passed in, which need not match that file.
            DocumentFile documentFile = DocumentFile.fromFile(file);
            this.name = documentFile.getName();
            this.type = documentFile.getType();
            file.length();
        }

        public PathDocumentFileImpl() {
        }

        @Override
        public final String getPath() {
            return path;
        }
    }

    String getPath();
}
