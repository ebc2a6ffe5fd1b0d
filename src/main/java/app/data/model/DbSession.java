/*
 * Owns the per-account objects that live between init and close: a role holder built from the
 * account, the database manager, a dispatcher holding the loaded password groups, and a chain of
 * backup objects. init must run before close, since close uses the database without a null check.
 * init registers a legacy group and loads every group from Room under a lock on the manager. It
 * then wires the exporter, the file writer and the auto-backup task, so that each later object
 * holds the earlier ones.
 */
package app.data.model;

import me.jzn.core.beans.Acc;
import app.auth.MultiRoleHolder;
import app.backup2.AutoBackupTask;
import app.backup2.BackupExporter;
import app.backup2.BackupFileWriter;
import me.jzn.framework.func.session.Session;
import app.data3.ExportFileCodec;
import app.keybox.callbacks.EventDispatcher;
import app.keybox.db.DbManager;
import app.keybox.db.PwdBeanMapper;
import app.keybox.util.LegacyGroups;
import me.jzn.framework.utils.TmpDebugUtil;

import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DbSession extends Session {
    public Acc context;
    public MultiRoleHolder store;
    public DbManager database;
    public EventDispatcher groupManager;
    public BackupExporter exportConfig;
    public BackupFileWriter exportRunner;
    public AutoBackupTask exporter;

    public DbSession(Acc context) {
        this.context = context;
    }

    public final void init(DbManager db) {
        this.store = new MultiRoleHolder(this.context);
        this.database = db;
        EventDispatcher groupMgr = new EventDispatcher();
        this.groupManager = groupMgr;
        // Added before the group list is loaded below.
        db.addGroup(LegacyGroups.getGroupByLegacyId(1));

        DbPwdGroup groupEntity;
        List groupList;
        DbManager dbInst = this.database;
        // The lock is held on the manager itself, so the Room check and the group query do not
        // interleave with other code that synchronizes on the same manager.
        synchronized (dbInst) {
            MyDatabase myDb = this.database.getRoomDb();
            Objects.requireNonNull(myDb, "getAllGroups尚未初始化db");
            List entities = this.database.getRoomDb().getPwdDao().getAllGroups();

            int size = entities.size();
            // Both branches give a new ArrayList, so the dispatcher target is always a list that
            // close can clear.
            if (size > 0) {
                int count = entities.size();
                ArrayList beans = new ArrayList(count);
                Iterator iter = entities.iterator();
                while (iter.hasNext()) {
                    groupEntity = (DbPwdGroup) iter.next();
                    beans.add(PwdBeanMapper.toPwdGroupBean(groupEntity));
                }
                groupList = beans;
            } else {
                groupList = new ArrayList(0);
            }
        }
        groupMgr.target = groupList;

        Object exportLog = BackupExporter.LOG;
        ExportFileCodec exportCodec = new ExportFileCodec();
        // Built in dependency order: the file writer takes this exporter, and the auto task takes
        // both.
        BackupExporter exportCfg = new BackupExporter();
        exportCfg.passwordDao = db;
        exportCfg.cipherStore = exportCodec;
        this.exportConfig = exportCfg;

        Object fileLog = BackupFileWriter.LOG;
        BackupExporter exportRef = this.exportConfig;
        BackupFileWriter fileWriter = new BackupFileWriter();
        fileWriter.exporter = exportRef;
        this.exportRunner = fileWriter;

        Object autoLog = AutoBackupTask.LOG;
        BackupExporter cfgRef = this.exportConfig;
        BackupFileWriter writerRef = this.exportRunner;
        AutoBackupTask autoTask = new AutoBackupTask();
        autoTask.exporter = cfgRef;
        autoTask.fileWriter = writerRef;
        this.exporter = autoTask;
    }

    @Override
    public final void close() {
        if (this.context != null) {
            TmpDebugUtil.debug("====stop session");
        }

        // If called twice, or before init, this throws NullPointerException because database is
        // then null.
        this.database.close();
        this.database = null;
        this.store = null;
        this.context = null;

        EventDispatcher mgr = this.groupManager;
        if (mgr != null) {
            TmpDebugUtil.debug("destroy groupManager");
            ((List)mgr.target).clear();
            mgr.target = null;
            this.groupManager = null;
        }

        this.exportConfig = null;
        this.exportRunner = null;
        this.exporter = null;
    }
}
