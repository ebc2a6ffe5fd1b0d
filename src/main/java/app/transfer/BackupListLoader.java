/*
 * Builds the backup list for BackupNewActivity. apply takes a list of external Uris and turns each
 * into a BackupDocumentFile. It then lists the app's own backup files from downloads, marks each
 * selected and links it to any external entry with the same document id, removing that entry.
 * External entries left unmatched are appended as linked but unselected. accept takes a ready list
 * of PathAndIdDocumentFile, marks each selected and replaces the adapter's items with it.
 */
package app.transfer;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.peldefen.keybox.compat10.BackupNewActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;
import me.jzn.alib.ALib;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import app.functional.ThrowingFunction;
import me.jzn.framework.ext.IdDocumentFile;
import me.jzn.framework.ext.PathAndIdDocumentFile;
import me.jzn.framework.ext.PathDocumentFile;
import me.jzn.framework.view.list.AbsRecyclerViewAdapter;
import app.auth2.DownloadsStore;
import util.CommonUtils;

public final class BackupListLoader implements Consumer, ThrowingFunction {

    public final BackupNewActivity activity;

    public BackupListLoader(BackupNewActivity act) {
        this.activity = act;
    }

    @Override
    public void accept(Object data) {
        final List<PathAndIdDocumentFile> files = (List<PathAndIdDocumentFile>) data;
        List<BackupDocumentFile> items = new ArrayList<>(files.size());
        for (PathAndIdDocumentFile f : files) {
            BackupDocumentFile bdf = new BackupDocumentFile(f);
            bdf.selected = true;
            items.add(bdf);
        }

        final AbsRecyclerViewAdapter adapter =
                (AbsRecyclerViewAdapter) activity.recyclerView.getAdapter();
        // The whole list is swapped, so the full-data change notice is used instead of per-item
        // notices.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    @lombok.SneakyThrows
    public Object apply(Object obj) {
        // 外部文件
        List<Uri> sourceUris = (List<Uri>) obj;
        List<BackupDocumentFile> fileUriList = new ArrayList<>(sourceUris.size());

        for (Uri uri : sourceUris) {
            // When the Uri yields no document file, bdf stays null and the Uri is skipped.
            DocumentFile df = FilePathCompatUtil.getDoccumentFile(uri);
            BackupDocumentFile bdf = null;
            if (df != null) {
                if (df instanceof PathAndIdDocumentFile) {
                    bdf = new BackupDocumentFile((PathAndIdDocumentFile) df);
                } else if (df instanceof PathDocumentFile) {
                    // Only the PathAndIdDocumentFile constructor copies the path, so here it is
                    // set from the PathDocumentFile by hand.
                    bdf = new BackupDocumentFile(df);
                    bdf.path = ((PathDocumentFile) df).getPath();
                } else if (df instanceof IdDocumentFile) {
                    // In debug builds an IdDocumentFile is passed to throwUnreachableValue and
                    // apply returns null instead of a list. Release builds keep it with its
                    // authority and document id but no path.
                    if (ALib.isDebug()) {
                        com.alibaba.fastjson2.ThrowHelper.throwUnreachableValue(df.getUri(), "正常应该不会是IdDocumentFile:");
                        return null;
                    } else {
                        IdDocumentFile idf = (IdDocumentFile) df;
                        bdf = new BackupDocumentFile(df);
                        bdf.authority = idf.getAuthority();
                        bdf.documentId = idf.getDocumentId();
                    }
                } else if (ALib.isDebug()) {
                    //可能是系统文件
                    String content;
                    try {
                        // Other document types are kept only in debug builds, after their whole
                        // content is read as UTF-8 and logged. In release builds they are dropped.
                        byte[] buf = com.bumptech.glide.AppHelpers.readAllBytes(FilePathCompatUtil.getInputStream(df.getUri()));
                        content = StrUtil.newUtf8(buf);
                    } catch (FileNotFoundException e) {
                        // A missing file while reading for the log is rethrown wrapped as
                        // UnableToRunHereException.
                        throw new UnableToRunHereException(e);
                    }
                    TmpDebugUtil.debug("可能是系统文件：{}\n内容:{}", df.getUri(), content);
                    bdf = new BackupDocumentFile(df);
                }
            }
            if (bdf != null) {
                fileUriList.add(bdf);
            }
        }

        // 内部文件
        List<BackupDocumentFile> items;
        {
            com.bumptech.glide.AppGlobals.requireSessionManager(activity).updateExpired();
            ArrayList<PathAndIdDocumentFile> backupFiles = DownloadsStore.listBackupFiles();
            items = new ArrayList<>(backupFiles.size());
            for (PathAndIdDocumentFile childFile : backupFiles) {
                BackupDocumentFile df = new BackupDocumentFile(childFile);
                items.add(df);
                df.selected = true;

                // 外部列表中有同一文件的，记下其Uri并从外部列表中移除
                boolean linked = false;
                // The first external entry with the same document id lends its Uri to the internal
                // file and is removed, so the file is listed once. E.g. internal ids {a, b} with
                // external {b, c} give a (not linked), then b (linked, external Uri), then c.
                for (Iterator iter = fileUriList.iterator(); iter.hasNext(); ) {
                    BackupDocumentFile inFile = (BackupDocumentFile)iter.next();
                    if (df.documentId.equals(inFile.documentId)) {
                        linked = true;
                        df.setUri(inFile.getUri());
                        iter.remove();
                        break;
                    }
                }

                df.linked = linked;
            }
        }

        // 剩下的都是外部文件
        if (fileUriList.size() > 0) {
            items.addAll(fileUriList);
            // Leftover external entries keep selected false, so their rows show gray paths with
            // the delete button hidden.
            for (BackupDocumentFile item : fileUriList) {
                item.linked = true;
            }
        }

        return items;
    }
}
