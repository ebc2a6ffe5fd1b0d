/*
 * Document file wrapper carrying two flags for the backup list rows. selected decides how the row
 * text is shown, and together with linked it decides whether delete is offered.
 */
package app.transfer;

import androidx.documentfile.provider.DocumentFile;

import me.jzn.framework.ext.PathAndIdDocumentFile;

public final class BackupDocumentFile extends PathAndIdDocumentFile {
    public boolean selected;
    public boolean linked;

    public BackupDocumentFile(PathAndIdDocumentFile file) {
        super(file);

        // Copies the source's authority, document id and path onto this instance, so later
        // matching by documentId and path display work.
        authority = file.authority;
        documentId = file.documentId;
        path = file.path;
    }

    public BackupDocumentFile(DocumentFile file) {
        super(file);
    }
}
