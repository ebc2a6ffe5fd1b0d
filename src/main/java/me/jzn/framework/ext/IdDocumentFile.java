/*
 * Declares a document file that can report a document id string and a numeric id. The nested
 * default implementation reports neither, returning null from both getters.
 */
package me.jzn.framework.ext;

import androidx.documentfile.provider.UriDocumentFile;

public interface IdDocumentFile extends UriDocumentFile {

    public static class IdDocumentFileImpl extends UriDocumentFile.UriDocumentFileImpl implements IdDocumentFile {
        @Override
        public final String getDocumentId() {
            return null;
        }

        @Override
        public final Integer getNumericId() {
            return null;
        }

    }

    String getDocumentId();

    Integer getNumericId();

}
