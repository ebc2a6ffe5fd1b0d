package links;

import android.content.Context;

import java.util.concurrent.Callable;

import app.keybox.db.DbManager;
import app.keybox.db.PwdBeanMapper;
import app.model.PasswordEntry;
import app.model.ThirdPartLink;
import com.peldefen.keybox.db.v2.beans.DbPwd;

/**
 * Loads the password entry that a third-party link points at (link.pwdId) from the session
 * database. kind 0: for the read-only display, 1: for the input. A linked entry that no longer
 * exists throws IllegalStateException; the wrappers' error handlers then drop
 * the link (hide the display, reset the input).
 */
public final class LinkLoader implements Callable<PasswordEntry> {
    public final Context context;
    public final ThirdPartLink link;
    public final int kind;

    public LinkLoader(Context context, ThirdPartLink link, int kind) {
        this.context = context;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public PasswordEntry call() throws Exception {
        DbManager db = com.bumptech.glide.AppGlobals.getSession(context).database;
        int id = link.pwdId;
        DbPwd pwd;
        synchronized (db) {
            pwd = db.getRoomDb().getQaDao().getPwd(id);
        }
        PasswordEntry entry = pwd == null ? null : PwdBeanMapper.toPwdBean(pwd);
        if (entry == null) {
            throw new IllegalStateException((kind == 0 ? "disp" : "input") + ": linked password not found: " + id);
        }
        return entry;
    }
}
