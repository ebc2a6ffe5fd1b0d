/*
 * Keeps a persistent list of document URIs with long-term access, stored as UTF-8 text, one URI
 * per line, in app-specific external storage. addPermissions takes persistable read/write grants
 * and records new URIs. loadDocumentFiles turns the stored list back into document files and
 * prunes entries that no longer resolve. Both rewrite the whole file through load and save, and
 * both are synchronized on the class so their read-modify-write cycles do not interleave.
 */
package app.auth2;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;

import me.jzn.framework.utils.compat.FilePathCompatUtil;
import java.nio.charset.StandardCharsets;
import me.jzn.core.utils.FileUtil;
import app.util.AppUtils;
import me.jzn.framework.ext.PathDocumentFile;

public abstract class UriIndex {
    /**
     * When external storage is not mounted the parent is null, so the path becomes the relative
     * "sys/uri_index.txt", resolved against the process working directory.
     */
    public static final File indexFile = new File(
            Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? AppUtils.appContext.getExternalFilesDir(null) : null,
            "sys/uri_index.txt"
    );

    public static LinkedHashSet load() {
        LinkedHashSet uris = new LinkedHashSet();
        // A missing file, an empty file and a read error all yield an empty set. Callers cannot
        // tell these cases apart from the result alone, which is why addPermissions checks the
        // file again.
        if (indexFile.exists() && indexFile.length() != 0) {
            try {
                uris.addAll(FileUtil.readUtf8(indexFile));
            } catch (IOException e) {
                AppUtils.getAppLogger().warn("获取uri_index.txt错误!", e);
            }
        }
        return uris;
    }

    public static void save(LinkedHashSet uris) {
        // Entries are joined with "\n" and no trailing newline, then the file is overwritten
        // rather than appended. A write error is only logged, so callers never learn whether
        // saving worked.
        String str = TextUtils.join("\n", uris);
        byte[] ba = str.getBytes(StandardCharsets.UTF_8);
        try {
            FileUtil.write(indexFile, ba, false);
        } catch (IOException e) {
            AppUtils.getAppLogger().warn("写入uri_index.txt错误!", e);
        }
    }

    public synchronized static void addPermissions(Uri... uris) {
        LinkedHashSet idx = load();
        // A non-empty file that loads as an empty set could not be read; it must not be overwritten.
        boolean readFailed = idx.isEmpty() && indexFile.exists() && indexFile.length() != 0;
        boolean dirty = false;
        for (Uri uri : uris) {
            // A URI already in the set is not added again, yet its permission is still taken. If
            // takePersistableUriPermission throws, the loop stops and nothing is saved.
            if (idx.add(uri.toString())) {
                dirty = true;
            }
            ContentResolver resolver = AppUtils.appContext.getContentResolver();
            resolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
        }
        // The file is rewritten only when at least one new URI string was added and the existing
        // index was read.
        if (dirty && !readFailed) {
            save(idx);
        }
    }

    public synchronized static LinkedHashSet<PathDocumentFile> loadDocumentFiles() {
        LinkedHashSet idx = load();
        LinkedHashSet<PathDocumentFile> dfs = new LinkedHashSet();
        boolean dirty = false;
        // An explicit iterator lets entries be removed during traversal. Any URI that does not
        // resolve to a PathDocumentFile is dropped, and the pruned list is written back.
        for (Iterator<String> i = idx.iterator(); i.hasNext(); ) {
            Uri uri = Uri.parse(i.next());
            DocumentFile df = FilePathCompatUtil.getDoccumentFile(uri);
            if (df == null || !(df instanceof PathDocumentFile)) {
                i.remove();
                dirty = true;
            } else {
                dfs.add((PathDocumentFile) df);
            }
        }
        if (dirty) {
            save(idx);
        }
        return dfs;
    }
}
