package handlers;

import android.net.Uri;

import com.peldefen.keybox.R;

import app.data.entity.AppFacade;
import app.data.model.DbSession;
import app.data3.ExportFileCodec;
import app.keybox.util.ListenerAdapter;
import io.reactivex.functions.Consumer;
import me.jzn.core.beans.Pwd;
import com.peldefen.keybox.lib.base.CommActivity;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

/**
 * Receives the format version of a backup file. A file newer than this app's format is imported
 * only after the user confirms; otherwise the import starts at once. The import itself runs in
 * ListenerAdapter kind 0, which reads these fields; onDone gets the imported account name.
 */
public final class ImportResultHandler implements Consumer<Integer> {
    public final Object codec;
    public final Object session;
    public final Object activity;
    public final Object dao;
    public final Object credential;
    public final Object fileUri;
    public final Object onDone;
    public final Object onError;

    public ImportResultHandler(ExportFileCodec codec, DbSession session, CommActivity activity,
                               AppFacade dao, Pwd credential, Uri fileUri,
                               Consumer onDone, Consumer onError) {
        this.codec = codec;
        this.session = session;
        this.activity = activity;
        this.dao = dao;
        this.credential = credential;
        this.fileUri = fileUri;
        this.onDone = onDone;
        this.onError = onError;
    }

    @Override
    public void accept(Integer fileVersion) {
        ListenerAdapter importer = new ListenerAdapter(0, this);
        if (fileVersion > ((ExportFileCodec) codec).fileVersion) {
            CommActivity act = (CommActivity) activity;
            Confirm2Dlgfrg dlg = new Confirm2Dlgfrg();
            dlg.message = act.getString(R.string.tips_import_version_low);
            dlg.callback = importer;
            dlg.showSafely(act);
        } else {
            importer.onConfirmed();
        }
    }
}
