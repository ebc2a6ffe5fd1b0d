package choice;

import android.net.Uri;

import com.peldefen.keybox.R;
import com.peldefen.keybox.compat10.ImportCsvActivity;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.compat10.importcsv.ChromeCvsImportUtil;
import com.peldefen.keybox.android.activities.sub.ImportChromeActivity;
import app.csv.CsvFormatException;
import app.model.GroupInfo;
import com.peldefen.keybox.android.activities.SettingsActivity;
import com.peldefen.keybox.android.activities.sub.AccountSettingsActivity;
import com.peldefen.keybox.databinding.ActSettingsBinding;
import com.peldefen.keybox.lib.prefs.PublicPref;

import java.io.InputStream;
import java.nio.charset.Charset;

import actions.AccountRenameTask;
import app.csv.CsvImporter;
import app.data.model.DbSession;
import app.util.AppUtils;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.func.session.SessionManager;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import listeners.PromptCallback;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.compat.FilePathCompatUtil;

/**
 * What a StringChoiceDialog does with the chosen item (listeners.ClickListener kind 1 calls
 * onChoice). kind 15: the session timeout of SettingsActivity; values holds the minutes of each
 * item. kind 11 (run): imports the CSV file at values, read with the charset in labels, into the
 * session of the ImportCsvActivity owner; a file that is not the CSV template fails with
 * CsvFormatException. kind 16 (run, after ChangePassTipsActivity saved the pass tips labels of
 * session values): shows the new tips. kind 18 (onInput, a PromptDlgfrg's callback): renames the account values of
 * the AccountSettingsActivity owner to the typed name, then switches to it.
 */
public final class ChoiceCallback implements PromptCallback, io.reactivex.functions.Action {
    public final Object owner;
    public final Object values;
    public final Object labels;
    public final int kind;

    public ChoiceCallback(Object owner, Object values, Object labels, int kind, boolean unused) {
        this.owner = owner;
        this.values = values;
        this.labels = labels;
        this.kind = kind;
    }

    public void run() throws Exception {
        if (kind == 16) {
            // the pass tips of ChangePassTipsActivity are saved: show the new ones
            ((com.peldefen.keybox.subact.ChangePassTipsActivity) owner).showTips2(((DbSession) values).context.value, (String) labels);
            return;
        }
        if (kind == 19) {
            importChromeCsv();
            return;
        }
        ImportCsvActivity activity = (ImportCsvActivity) owner;
        Uri uri = (Uri) values;
        Charset charset = (Charset) labels;
        InputStream in = FilePathCompatUtil.getInputStream(uri);
        try {
            CsvImporter.validateCsv(in, charset);
        } finally {
            CommUtil.close(in);
        }
        ExDatas datas = new ExDatas();
        in = FilePathCompatUtil.getInputStream(uri);
        try {
            datas.passwordGroups = CsvImporter.parseGroups(in, charset);
        } finally {
            CommUtil.close(in);
        }
        // existing groups keep their ids, groups new to this account are added first
        ImportCsvActivity.assignGroupIds(activity, datas.passwordGroups);
        DbSession session = com.bumptech.glide.AppGlobals.getSession(activity);
        session.database.importPasswords(com.bumptech.glide.AppHelpers.fromExDatas(session.context, datas));
    }

    /**
     * kind 19: imports the Chrome/Edge CSV file at values (UTF-8, comma separated) into the group
     * labels (a GroupInfo) of the ImportChromeActivity owner's session.
     */
    private void importChromeCsv() throws Exception {
        ImportChromeActivity activity = (ImportChromeActivity) owner;
        Uri uri = (Uri) values;
        GroupInfo group = (GroupInfo) labels;
        try {
            ChromeCvsImportUtil.checkFormat(FilePathCompatUtil.getInputStream(uri), ImportChromeActivity.charset, ',');
        } catch (BadFormatException e) {
            throw new CsvFormatException(e.getMessage());
        }
        ExPasswordGroup g = new ExPasswordGroup();
        g.id = group.groupId;
        g.name = group.name;
        g.order = group.sortOrder;
        g.passwords = ChromeCvsImportUtil.doImport(FilePathCompatUtil.getInputStream(uri), ImportChromeActivity.charset, ',');
        ExDatas datas = new ExDatas();
        datas.passwordGroups = new ExPasswordGroup[]{g};
        DbSession session = com.bumptech.glide.AppGlobals.getSession(activity);
        session.database.importPasswords(com.bumptech.glide.AppHelpers.fromExDatas(session.context, datas));
    }

    @Override
    public void onInput(String newName) {
        RxUtil.createCompletableInMain((AccountSettingsActivity) owner, new AccountRenameTask(this, newName, 1))
                .subscribe(new AccountRenameTask(this, newName, 0), RxUtil.DEF_ERROR_CONSUMER);
    }

    public void onChoice(int which) {
        switch (kind) {
            case 15: {
                SettingsActivity activity = (SettingsActivity) owner;
                int minutes = ((int[]) values)[which];
                SessionManager sm = com.bumptech.glide.AppGlobals.requireSessionManager(activity);
                try {
                    DbSession session = sm.getSession();
                    PublicPref pref = (PublicPref) session.store.secondary;
                    pref.setSessTimeoutSec(minutes * 60);
                    // with remember-me on the session never times out (-1), so only the setting changes
                    if (!pref.isRememberMeEnabled()) {
                        sm.confTimeout(minutes * 60);
                    }
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                    return;
                }
                ((ActSettingsBinding) SettingsActivity.bindingOf(activity)).idTimeout.setText(
                        AppUtils.appContext.getString(R.string.label_edittimeout, minutes));
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
