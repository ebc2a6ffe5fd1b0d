/*
 * Holds one document together with its file path, document id and numeric id. It answers both the
 * path and the id interfaces from public fields that callers may fill directly or through the
 * setters.
 */
package me.jzn.framework.ext;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;
import androidx.documentfile.provider.UriDocumentFile;

public class PathAndIdDocumentFile extends UriDocumentFile.UriDocumentFileImpl
        implements PathDocumentFile, IdDocumentFile {
    public String path;
    public String documentId;
    public String relativePath;
    public Integer numericId;
    /** The kind of a Downloads document id ("msf", "raw", ...), the part before its ':'. */
    public String idType;

    public PathAndIdDocumentFile(String path, Uri uri, String documentId, String name, int numericId, String type) {
        super(uri, name, type);
        this.numericId = numericId;
        this.path = path;
        this.documentId = documentId;
        // relativePath starts as a copy of the document id, not of the path.
        this.relativePath = documentId;
    }

    /**
     * Leaves every field unset, for callers that fill the public fields afterwards.
     */
    public PathAndIdDocumentFile() {

    }

    public PathAndIdDocumentFile(DocumentFile documentFile) {
        super(documentFile);
    }

    @Override
    public final String getDocumentId() {
        return documentId;
    }

    @Override
    public final Integer getNumericId() {
        return numericId;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final void setIdType(String idType) {
        this.idType = idType;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
