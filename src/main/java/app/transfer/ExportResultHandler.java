/*
 * Handles results for ExportNewActivity, with mode picking the branch. Mode 0 receives the Uri
 * chosen as export target: it records permissions for it, works out a readable location for the
 * choose-file button and keeps the Uri as the button's tag. Any other mode receives the exported
 * file's Uri: it posts a BackupFileEvent, returns the Uri as the activity's OK result and shows
 * the success alert with a dispatcher callback.
 */
package app.transfer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import app.dispatch.CallbackDispatcher;
import com.peldefen.keybox.lib.bus.BackupFileEvent;
import io.reactivex.functions.Consumer;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import app.auth2.UriIndex;
import util.CommonUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.ExportNewActivity;
import com.peldefen.keybox.compat10.databinding.ActExport10Binding;

import java.io.File;

import me.jzn.framework.ext.PathAndIdDocumentFile;
import me.jzn.framework.ext.PathDocumentFile;

public final class ExportResultHandler implements Consumer {
    public final int mode;
    public final ExportNewActivity activity;

    public ExportResultHandler(ExportNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object data) {
        switch (mode) {
            case 0: {
                Uri uri = (Uri) data;

                UriIndex.addPermissions(uri);
                DocumentFile df = FilePathCompatUtil.getDoccumentFile(uri);
                // Order of choice for the path: the document's own path, then for a
                // PathAndIdDocumentFile without one a ?/-prefixed relative path, then the raw Uri
                // path.
                String pathPrefix = null;
                if (df instanceof PathDocumentFile) {
                    pathPrefix = ((PathDocumentFile) df).getPath();
                    if (pathPrefix == null && df instanceof PathAndIdDocumentFile) {
                        pathPrefix = "?/" + ((PathAndIdDocumentFile) df).relativePath;
                    }
                }
                if (pathPrefix == null) {
                    pathPrefix = uri.getPath();
                }

                File dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS);
                String name = null;
                String downFix = dir.getAbsolutePath();
                // A path under the public Downloads directory is shown from that point on behind a
                // downloads label. E.g. <Downloads>/keybox/a.bak becomes the label plus
                // /keybox/a.bak.
                int idx = pathPrefix.indexOf(downFix);
                if (idx > -1) {
                    name = "下载" + pathPrefix.substring(idx + downFix.length());
                } else {
                    // Otherwise the parent of Downloads is replaced by /sdcard, e.g.
                    // <parent>/Documents/a.bak becomes /sdcard/Documents/a.bak.
                    downFix = dir.getParentFile().getAbsolutePath();
                    idx = pathPrefix.indexOf(downFix);
                    if (idx > -1) {
                        name = "/sdcard" + pathPrefix.substring(idx + downFix.length());
                    }
                }
                // Outside both locations the full path is shown unchanged.
                if (name == null) {
                    name = pathPrefix;
                }

                // 显示user可读的文案
                if (!pathPrefix.isEmpty()) {
                    ((android.widget.Button) activity.findViewById(R.id.btn_choose_file)).setText(name);
                } else {
                    ((android.widget.Button) activity.findViewById(R.id.btn_choose_file)).setText("未知文件!");
                }
                ((android.widget.Button) activity.findViewById(R.id.btn_choose_file)).setTag(uri);
                break;
            }
            default: {
                Uri uri = (Uri) data;
                CommonUtils.postEvent(new BackupFileEvent(true));
                Intent intent = new Intent();
                // The result Intent carries the exported Uri as its data for the calling screen.
                intent.setData(uri);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.showAlert(R.string.export_succes, false,
                        new CallbackDispatcher(19, this));
            }
        }
    }
}
