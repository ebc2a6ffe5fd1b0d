package app.auth;

import com.peldefen.keybox.lib.prefs.PublicPref;

import app.crypto.key.AesKeySpec;
import app.keybox.util.BackupUtils;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

import prefs.PreferenceStore;

/**
 * A holder of up to four parts whose meaning depends on what it holds. For an account
 * (MultiRoleHolder(account)): primary is the account's AuthClient (encrypted prefs: key hash and
 * tokens), secondary its PublicPref (plain settings: login types, session timeout, backup flags)
 * and tertiary the Acc. Built with a kind, it starts empty and its user fills the parts (the
 * autofill parser keeps the platform in primary).
 */
public class MultiRoleHolder implements io.reactivex.functions.Consumer {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object extra;

    public MultiRoleHolder(Acc account) {
        this.kind = 0;
        this.primary = new AuthClient(account);
        this.secondary = new PublicPref(account);
        this.tertiary = account;
    }

    public MultiRoleHolder(int kind, boolean filled) {
        this.kind = kind;
    }

    /**
     * Kind 4 (CSV import): primary is the charset the header row was read with, secondary the
     * fallback charset, tertiary the file's Uri and extra the ImportCsvActivity. Kind 10: see
     * warnDeleteAccount.
     */
    public MultiRoleHolder(Object activity, Object charset, Object fallback, Object uri, int kind) {
        this.kind = kind;
        this.primary = charset;
        this.secondary = fallback;
        this.tertiary = uri;
        this.extra = activity;
    }

    /**
     * Kind 4: receives the CSV header row read with primary. A row without U+FFFD decoded cleanly,
     * so secondary becomes primary; otherwise the fallback stays. CallbackDispatcher mode 17 then
     * reads secondary (the charset found), tertiary and extra.
     */
    @Override
    public void accept(Object row) {
        if (kind == 10) {
            warnDeleteAccount((Boolean) row);
            return;
        }
        boolean clean = true;
        for (String cell : (String[]) row) {
            if (cell != null && cell.indexOf('\uFFFD') >= 0) {
                clean = false;
                break;
            }
        }
        if (clean) {
            secondary = primary;
        }
        new app.dispatch.CallbackDispatcher(17, this).onConfirmed();
    }

    /**
     * Kind 10 (deleting the account, AccountSettingsActivity): primary is the account's name,
     * secondary and extra the screen, tertiary the Acc. Asks for the name before deleting;
     * hasBackup tells whether backup files are there. Tapping the name copies it.
     */
    private void warnDeleteAccount(boolean hasBackup) {
        String name = (String) primary;
        actions.DeleteAccountListener listener = new actions.DeleteAccountListener(this, name);
        String html = "删除账号后，该账号的所有数据将被清除，无法恢复。"
                + (hasBackup ? "" : "<br/>您还没有备份文件，建议先备份。")
                + "<br/>请输入账号名<data-click id=\"copy\">" + android.text.TextUtils.htmlEncode(name)
                + "</data-click>确认删除：";
        com.peldefen.keybox.ui.dlgs.DeleteUserWarnDlg dlg = new com.peldefen.keybox.ui.dlgs.DeleteUserWarnDlg();
        dlg.setCancelable(true);
        dlg.title = "删除账号";
        dlg.message = app.util2.HtmlUtils.toSpanned(html, new app.util2.ClickTagHandler(1, listener));
        dlg.hint = "请输入账号名";
        dlg.callback = listener;
        dlg.showSafely((androidx.fragment.app.FragmentActivity) extra);
    }

    /** Saves the password tip of the account (PASS_TIPS, shown on the login screen). */
    public void setPassTips(String passTips) {
        PreferenceStore prefs = ((AuthClient) primary).prefs;
        prefs.putStrings("PASS_TIPS", passTips);
    }

    /** The session timeout in seconds; the default (index 1 of the choices) when none was set. */
    public int getSessionTimeout() {
        int sec = ((PublicPref) secondary).getSessTimeoutSec();
        return sec >= 0 ? sec : com.bumptech.glide.AppGlobals.settings.timeouts[1];
    }

    /**
     * Drops what lets the account log in without its password, all of it made from the old login
     * key: the fingerprint token, the pattern login (its hash and tokens; pattern login is turned
     * off) and the export token. The key hash and the autofill token stay.
     */
    public void clearLoginPrefs() {
        PreferenceStore prefs = ((AuthClient) primary).prefs;
        prefs.remove("TOKEN");
        prefs.remove("PTN_HASH");
        prefs.remove("PTN_LOGIN_TOKEN");
        prefs.remove("PTN_KEYED");
        prefs.remove("EXPORT_TOKEN");
        ((PublicPref) secondary).remove("PTN_LOGIN_ENABLED");
    }

    /** Turns on fingerprint login; token is the login key encrypted with the device key. */
    public void saveFingerprintToken(byte[] token) {
        ((PublicPref) secondary).enable("FP_LOGIN");
        ((AuthClient) primary).prefs.putBytes("TOKEN", token);
    }

    /**
     * Turns on pattern login: the hash of the pattern key to check a drawn pattern, the login key
     * encrypted with the pattern key, and the pattern key encrypted with the login key (so that a
     * new login key can re-encrypt it).
     */
    public void savePtnLogin(String pattern, byte[] key) {
        ((PublicPref) secondary).enable("PTN_LOGIN_ENABLED");
        byte[] ptnKey = BackupUtils.encodeStringBytes(pattern);
        PreferenceStore prefs = ((AuthClient) primary).prefs;
        prefs.putBytes("PTN_HASH", AuthClient.hashKey(ptnKey));
        prefs.putBytes("PTN_LOGIN_TOKEN", new AesKeySpec(ptnKey, 1).encrypt(key));
        prefs.putBytes("PTN_KEYED", new AesKeySpec(key, 1).encrypt(ptnKey));
    }

    /** Turns off pattern login and drops its hash and tokens. */
    public void disablePatternLogin() {
        ((PublicPref) secondary).remove("PTN_LOGIN_ENABLED");
        PreferenceStore prefs = ((AuthClient) primary).prefs;
        prefs.remove("PTN_LOGIN_TOKEN");
        prefs.remove("PTN_HASH");
        prefs.remove("PTN_KEYED");
    }

    /**
     * Turns on the automatic backup to the SD card (Downloads); the export key of pwd is kept
     * encrypted with the device key.
     */
    public void enableAutoBackup(Pwd pwd) {
        ((PublicPref) secondary).enable("AUTO_BACKUP_TO_SDCARD_ENABLED");
        ((AuthClient) primary).prefs.putBytes("EXPORT_TOKEN",
                BackupUtils.encryptPadded(BackupUtils.encodeItemBytes(pwd)));
    }
}
