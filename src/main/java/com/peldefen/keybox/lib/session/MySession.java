/*
 * Holds one logged-in account and the managers built for it. The constructor only stores the
 * account, so init must run before the getters return anything but null. close releases the
 * database and drops every field.
 */
package com.peldefen.keybox.lib.session;

import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.managers.AutoBackupManager;
import com.peldefen.keybox.lib.managers.EmailBackupManager;
import com.peldefen.keybox.lib.managers.GroupManager;
import com.peldefen.keybox.lib.managers.SdcardBackupManager;
import com.peldefen.keybox.lib.misc.AccPref;

import java.io.IOException;

import me.jzn.core.beans.Acc;
import me.jzn.framework.func.session.Session;
import me.jzn.framework.utils.TmpDebugUtil;

public class MySession extends Session {

    private Acc mAcc;
    private AccPref accPref;
    private GroupManager groupManager;
    private SdcardBackupManager sdcardBackupManager;
    private EmailBackupManager emailBackupManager;
    private AutoBackupManager autoBackupManager;

    private SqlManager sqlManager;

    public MySession(Acc acc) {
        mAcc = acc;
    }

    public Acc getAcc() {
        return mAcc;
    }

    public void init(SqlManager dbm) {
        accPref = new AccPref(mAcc);
        sqlManager = dbm;

        // 数据库的
        groupManager = new GroupManager();
        // The group manager is initialised against the same SqlManager the session keeps.
        groupManager.init(sqlManager);

        // 备份相关的管理者
        sdcardBackupManager = new SdcardBackupManager(sqlManager, GlobalDi.newInexport());
        // Order matters here: the e-mail manager wraps the sdcard manager, and the auto manager
        // needs both, so they are built in this sequence.
        emailBackupManager = new EmailBackupManager(sdcardBackupManager);
        autoBackupManager = new AutoBackupManager(sdcardBackupManager, emailBackupManager);
    }

    public AccPref accPref() {
        return accPref;
    }

    public SqlManager sqlManager() {
        return sqlManager;
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    public SdcardBackupManager sdcardBackupManager(){
        return sdcardBackupManager;
    }

    public EmailBackupManager emailBackupManager(){
        return emailBackupManager;
    }

    public AutoBackupManager autoBackupManager(){
        return autoBackupManager;
    }

    @Override
    public void close() throws IOException {
        if (mAcc != null) {
            TmpDebugUtil.debug("====stop session");
        }
        // sqlManager is closed without a null check, so close expects init to have run, and a
        // second close would throw NullPointerException.
        sqlManager.close();
        sqlManager = null;

        accPref = null;
        mAcc = null;

        if (groupManager != null) {
            // Only the group manager gets an explicit destroy; the backup managers are simply
            // dropped.
            groupManager.destroy();
            groupManager = null;
        }

        sdcardBackupManager = null;
        emailBackupManager = null;
        autoBackupManager = null;
    }
}
