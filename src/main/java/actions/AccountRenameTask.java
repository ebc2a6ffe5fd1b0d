/*
 * Runs one of two account actions picked by mode: mode 0 shows the given name on the account
 * settings screen, routes to that account and closes the screen, and any other mode renames the
 * session's account to the given name. The rename goes in a fixed order. It rejects names whose
 * files directory or database user already exists. It renames the database file and its -wal and
 * -shm files under a lock on the session's database wrapper. It then moves the account's
 * preferences and the ACC and ACC_HIST entries in the master preferences, stops the session, moves
 * the files directory and writes an operation log entry.
 */
package actions;

import app.storage.DbException;
import me.jzn.core.beans.Acc;
import me.jzn.alib.ALib;
import app.util.AppUtils;
import android.content.Context;
import android.widget.TextView;

import choice.ChoiceCallback;
import util.CommonUtils;
import app.keybox.db.DbManager;
import app.functional.ThrowingRunnable;
import me.jzn.framework.utils.TmpDebugUtil;
import app.keybox.util.OpLog;
import prefs.PreferenceStore;
import me.jzn.framework.func.session.SessionManager;
import app.auth.KeyManagerBase;
import app.auth.MultiRoleHolder;
import app.data.model.DbSession;
import com.peldefen.keybox.lib.prefs.PublicPref;
import app.auth.AuthClient;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;
import app.util.AppUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.android.activities.sub.AccountSettingsActivity;
import com.peldefen.keybox.databinding.ActAccountSettingsBinding;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class AccountRenameTask implements ThrowingRunnable {
    /**
     * Selects the branch in run: 0 for the switch branch, every other value for the rename branch.
     */
    public final int mode;
    public final ChoiceCallback host;
    /**
     * Target account name for both branches; the constructor stores its newName argument here.
     */
    public final String username;

    public AccountRenameTask(ChoiceCallback host, String newName, int mode) {
        this.mode = mode;
        this.host = host;
        username = newName;
    }

    @Override
    public final void run() throws DbException {
        switch (mode) {
            case 0: {
                // 切换到该账号
                AccountSettingsActivity act = (AccountSettingsActivity) host.labels;
                TextView nameItem = ((ActAccountSettingsBinding) AccountSettingsActivity.getBinding(act)).idName;
                nameItem.setText(username);
                Acc account = new Acc(username);
                new AuthClient(account);
                // Built from the new Acc with false as second argument; the empty check below
                // decides whether routing happens at all.
                String prefsName = KeyManagerBase.buildKeyboxPrefsName(account, false);
                AppUtils.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                if (prefsName.length() != 0) {
                    // Routing only happens for a non-empty prefs name, and the settings activity
                    // is finished right after.
                    CommonUtils.startRouteHub(account, act);
                    act.finish();
                    act.finish();
                } else {
                    // An empty prefs name ends in IllegalArgumentException, after the name
                    // TextView was already updated.
                    ThrowHelper.throwIllegalArgument("pref.name不能为空");
                }
                return;
            }
            default: {
                // 重命名账号
                AccountSettingsActivity activity = (AccountSettingsActivity) host.owner;
                String newName = username;
                Acc newAccount = new Acc(newName);
                // This check runs before the session is touched, so an existing files directory
                // for the new name aborts with DbException(-1) before anything is renamed;
                // filesDir is reused later as the move target.
                File filesDir = AppUtils.getUserFilesDir(newAccount);
                if (filesDir.exists()) {
                    AppUtils.logger().error("用户files目录已存在:".concat(newName));
                    throw new DbException(-1, "用户已存在:".concat(newName));
                }
                SessionManager sessionManager = com.bumptech.glide.AppGlobals.requireSessionManager(activity);
                DbSession accountStore;
                try {
                    accountStore = sessionManager.getSession();
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                    return;
                }
                DbManager dbWrapper = accountStore.database;
                // Second duplicate check, against users known to DbManager; it also raises
                // DbException(-1).
                if (androidx.lifecycle.CommonHelpers.isNotNull(dbWrapper) && DbManager.userExists(newName)) {
                    throw new DbException(-1, "用户已存在:".concat(newName));
                }
                // The database file checks and renames hold the wrapper's monitor, so they are
                // serialized with any other block that locks the same DbManager.
                synchronized (dbWrapper) {
                    Objects.requireNonNull(dbWrapper.getRoomDb(), "updateUserAcc尚未初始化db");
                    String oldDbName = dbWrapper.getDbName();
                    String newDbName = DbManager.toDbName(newName);
                    // Compares database names, not account names, so two account names that
                    // toDbName maps to the same file are refused here.
                    if (oldDbName.equals(newDbName)) {
                        throw new IllegalArgumentException("新旧用户名相同，无法更改");
                    }
                    File databasePath = AppUtils.context.getDatabasePath(newDbName);
                    if (databasePath.exists()) {
                        throw new IllegalArgumentException("用户[" + newName + "]已存在");
                    }
                    // File.renameTo reports failure by returning false; that becomes
                    // IllegalStateException, and at this point only the checks have run.
                    if (!AppUtils.context.getDatabasePath(oldDbName).renameTo(databasePath)) {
                        throw new IllegalStateException("无法重命名dbFile");
                    }
                    // SQLite keeps its write-ahead log and shared-memory index beside the main
                    // file under these suffixes; they are moved with it so the renamed database
                    // keeps its pending pages, and missing side files are skipped.
                    for (String suffix : new String[]{"-wal", "-shm"}) {
                        File oldSide = new File(AppUtils.context.getDatabasePath(oldDbName).getPath() + suffix);
                        if (oldSide.exists()) {
                            oldSide.renameTo(new File(databasePath.getPath() + suffix));
                        }
                    }
                }
                // The old account is read from the session before the session is stopped, and
                // later drives both the ACC_HIST rewrite and the files directory move.
                Acc oldAccount = accountStore.context;
                MultiRoleHolder userPrefs = accountStore.store;
                AuthClient accountPrefs = (AuthClient) userPrefs.primary;
                // Unlike the switch branch, the prefs name here is built with true as second
                // argument.
                String accountPrefsName = KeyManagerBase.buildKeyboxPrefsName(newAccount, true);
                accountPrefs.prefs.migrate(accountPrefsName);
                PublicPref extraPrefs = (PublicPref) userPrefs.secondary;
                extraPrefs.renameAcc(newAccount);
                PreferenceStore globalPrefs = com.bumptech.glide.AppHelpers.getMasterPrefs();
                globalPrefs.putStrings("ACC", newAccount.asString());
                HashSet<String> set = new HashSet<>();
                // Copied into a new HashSet because the set returned by
                // SharedPreferences.getStringSet must not be modified; an absent key gives the
                // empty default and the loop does nothing.
                Set<String> stringSet = new HashSet<>(globalPrefs.preferences.getStringSet("ACC_HIST", set));
                Iterator<String> iterator = stringSet.iterator();
                // 历史账号记录中的旧账号替换为新账号
                while (iterator.hasNext()) {
                    String entry = iterator.next();
                    // Matches on ':' plus the old account string; with old name alice, '1:alice'
                    // matches but '1:malice' does not.
                    if (!entry.endsWith(":".concat(oldAccount.asString()))) {
                        continue;
                    }
                    // With new name bob, '1:alice' becomes '1:bob'.
                    String replaced = entry.replace(":".concat(oldAccount.asString()), ":".concat(newAccount.asString()));
                    iterator.remove();
                    stringSet.add(replaced);
                    globalPrefs.putStringSet("ACC_HIST", stringSet);
                    // Only the first match is rewritten, and the break is required because the set
                    // was changed while its iterator is live, so a further iterator.next() would
                    // throw ConcurrentModificationException.
                    break;
                }
                if (ALib.isDebug()) {
                    TmpDebugUtil.debug("after rename: pref accHist is:");
                    com.bumptech.glide.AppHelpers.getAccountHistory();
                }
                // The session is stopped only after its account and prefs objects have been used
                // above.
                sessionManager.stopSession();
                File oldFilesDir = AppUtils.getUserFilesDir(oldAccount);
                // An old account without a files directory is allowed, but a directory that cannot
                // be moved raises IllegalStateException after the database and prefs are already
                // renamed.
                if (oldFilesDir.exists()) {
                    if (!oldFilesDir.renameTo(filesDir)) {
                        throw new IllegalStateException("无法重命名files目录");
                    }
                }
                // The log takes the old name from host.values, not from oldAccount read off the
                // session.
                String oldName = ((Acc) host.values).value;
                OpLog.write(5, oldName, "rename user:" + oldName + " -> " + newName);
                return;
            }
        }
    }
}
