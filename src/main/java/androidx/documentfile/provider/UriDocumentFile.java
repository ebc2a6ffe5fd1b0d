package androidx.documentfile.provider;

import android.content.Context;
import android.net.Uri;

import app.util.AppUtils;

/**
 * A document known by its uri, with the name and type read when it was found. It sits in this
 * package because DocumentFile can only be extended from here.
 */
public interface UriDocumentFile {

    Uri getUri();

    String getName();

    String getType();

    /** The authority of the provider that holds the document. */
    String getAuthority();

    /**
     * Holds uri, name and type; the file operations go to the document at uri (through the
     * DocumentFile it was made from, if any).
     */
    public static class UriDocumentFileImpl extends DocumentFile implements UriDocumentFile {
        public Uri uri;
        public String name;
        public String type;
        public String authority;
        private DocumentFile source;

        public UriDocumentFileImpl() {
            super(null);
        }

        public UriDocumentFileImpl(Uri uri, String name, String type) {
            super(null);
            this.uri = uri;
            this.name = name;
            this.type = type;
            this.authority = uri == null ? null : uri.getAuthority();
        }

        /** A snapshot of file's uri, name and type; the operations still go to file. */
        public UriDocumentFileImpl(DocumentFile file) {
            super(file.getParentFile());
            this.source = file;
            this.uri = file.getUri();
            this.name = file.getName();
            this.type = file.getType();
            this.authority = uri == null ? null : uri.getAuthority();
        }

        private DocumentFile target() {
            if (source == null) {
                Context context = AppUtils.appContext;
                source = "file".equals(uri.getScheme())
                        ? DocumentFile.fromFile(new java.io.File(uri.getPath()))
                        : DocumentFile.fromSingleUri(context, uri);
            }
            return source;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getAuthority() {
            return authority;
        }

        @Override
        public DocumentFile createFile(String mimeType, String displayName) {
            return target().createFile(mimeType, displayName);
        }

        @Override
        public DocumentFile createDirectory(String displayName) {
            return target().createDirectory(displayName);
        }

        @Override
        public boolean isDirectory() {
            return target().isDirectory();
        }

        @Override
        public boolean isFile() {
            return target().isFile();
        }

        @Override
        public boolean isVirtual() {
            return target().isVirtual();
        }

        @Override
        public long lastModified() {
            return target().lastModified();
        }

        @Override
        public long length() {
            return target().length();
        }

        @Override
        public boolean canRead() {
            return target().canRead();
        }

        @Override
        public boolean canWrite() {
            return target().canWrite();
        }

        @Override
        public boolean delete() {
            return target().delete();
        }

        @Override
        public boolean exists() {
            return target().exists();
        }

        @Override
        public DocumentFile[] listFiles() {
            return target().listFiles();
        }

        @Override
        public boolean renameTo(String displayName) {
            if (target().renameTo(displayName)) {
                uri = source.getUri();
                name = source.getName();
                return true;
            }
            return false;
        }
    }
}
