/*
 * Runs one of two database jobs as a Callable, chosen by the constructor. Mode 0 inserts a single
 * DbPwd, gives it the returned row id, stores its child rows and returns that id. Any other mode
 * imports a backup from a Uri. It decrypts the account stored in the file and refuses accounts
 * already in the account history. Otherwise it registers the account, opens a new DbManager for
 * it, imports the data and returns the username. The three Object fields change meaning with the
 * mode.
 */
package app.keybox.db;

import android.content.res.Resources;
import android.net.Uri;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import app.dao.PwdDao;
import app.dao.PwdDao2;
import app.data.entity.AppFacade;
import app.data3.ExportFileCodec;
import app.data3.ExportFormat;
import app.storage.DbException;
import app.keybox.util.BackupUtils;
import app.keybox.util.LegacyGroups;
import app.keybox.util.OpLog;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import app.util.AppUtils;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

import export.legacy.LegacyPasswordFormat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.util.concurrent.Callable;

public final class ImportPwdTask implements Callable {
    public final int mode;
    /**
     * In mode 0 this is the PwdDao2, payload is the DbPwd and source is the DbManager; otherwise
     * this is the ExportFileCodec, payload is the Pwd and source is the Uri.
     */
    public final Object context;
    public final Object payload;
    public final Object source;

    @Override
    public final Object call() throws IOException, InvalidKeyException, DbException {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                PwdDao2 pwdDao2 = (PwdDao2) this.context;
                DbPwd pwd = (DbPwd) this.payload;
                long id = pwdDao2.insert(pwd);
                int intId = (int) id;
                com.bumptech.glide.AppHelpers.assignPwdId(pwd, intId);
                MyDatabase kd = ((DbManager) this.source).getRoomDb();
                // Child rows go through the PwdDao of the manager's own database, after the new id
                // has been set on the bean.
                com.bumptech.glide.AppHelpers.insertAttachedRows(kd.getPwdDao(), pwd);
                return intId;
            }
            default: {
                ExportFileCodec codec = (ExportFileCodec) this.context;
                Pwd fileContent = (Pwd) this.payload;
                Uri uri = (Uri) this.source;
                // Bytes derived from the Pwd payload are what the format's decrypt receives
                // alongside the stream.
                byte[] item = BackupUtils.encodeItemBytes(fileContent);
                Acc info;
                String username;
                try (InputStream fis = AppUtils.appContext.getContentResolver().openInputStream(uri)) {
                    String rawResult;
                    try {
                        ExportFileCodec.checkAvailable(fis);
                        // The version read from the stream selects the format in codec.formats,
                        // and decrypt then continues from the same stream, so these reads must
                        // keep this order.
                        ExportFormat format = (ExportFormat) codec.formats.get(ExportFileCodec.readFormatVersion(fis));
                        // unknown versions fall back to the legacy format
                        rawResult = (format == null ? new LegacyPasswordFormat() : format).decrypt(fis, item);
                    } finally {
                        CommUtil.close(fis);
                    }
                    info = Acc.fromString(rawResult);
                    username = info.value;
                }
                // A match in the account history throws a DbException with a localized message
                // before anything is registered or imported.
                for (Acc info2 : com.bumptech.glide.AppHelpers.getAccountHistory()) {
                    if (info.equals(info2)) {
                        if (me.jzn.alib.ALib.isDebug()) {
                            TmpDebugUtil.debug("用户[{}]已再ACCHIST中存在,请登陆后再导入!", username);
                        }
                        Object[] args = {username};
                        Resources res = RawResourceUtils.resources;
                        String body = AppUtils.appContext.getString(R.string.tips_login_and_import, args);
                        throw new DbException(-1, body);
                    }
                }
                byte[] encrypted = BackupUtils.encryptItemBytes(fileContent);
                AppFacade.registerUser(info, encrypted);
                TmpDebugUtil.debug("创建DbManager ->ImportPresent!");
                DbManager dbManager = new DbManager(username, encrypted);
                // Group 1 from LegacyGroups is added before the import, and the manager is closed
                // even when the import throws.
                try {
                    dbManager.addGroup(LegacyGroups.getGroupByLegacyId(1));
                    BackupUtils.importDatabase(codec, dbManager, info, fileContent, uri);
                    File logFile = OpLog.logFile;
                    OpLog.write(8, "--", "import user&pass:" + username);
                } finally {
                    CommUtil.close(dbManager);
                }
                return username;
            }
        }
    }

    public ImportPwdTask(final ExportFileCodec exportFileCodec, final AppFacade appFacade,
                         final Pwd content, final Uri uri) {
        this.mode = 1;
        this.context = exportFileCodec;
        this.payload = content;
        this.source = uri;
    }

    public ImportPwdTask(DbManager dbManager, PwdDao2 pwdDao2, DbPwd dbPwd) {
        this.mode = 0;
        this.source = dbManager;
        this.context = pwdDao2;
        this.payload = dbPwd;
    }
}
