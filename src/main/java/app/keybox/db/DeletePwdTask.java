/*
 * Removes one stored password by id when run. The child QA, sub-password, third-party, extra and
 * downgrade rows are deleted through PwdDao first. Then a DbPwd carrying only that id is handed to
 * the entity writer of the database's PwdDao2 inside a Room transaction.
 */
package app.keybox.db;

import androidx.room.RoomDatabase;

import app.dao.EntityWriter;
import app.dao.PwdDao;
import app.dao.PwdDao2;

import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

public final class DeletePwdTask implements Runnable {
    public final int pwdId;
    public final DbManager owner;
    public final PwdDao pwdDao;

    @Override
    public final void run() {
        int i = this.pwdId;
        long id = i;
        PwdDao pwdDao = this.pwdDao;
        pwdDao.deleteQasByPwdId(id);
        pwdDao.deleteSubPwdsByPwdId(id);
        pwdDao.deleteThirdPartsByPwdId(id);
        pwdDao.deleteExtrasByPwdId(id);
        pwdDao.deleteDowngradesByPwdId(id);
        PwdDao2 pwdDao2 = this.owner.getRoomDb().getQaDao();
        DbPwd pwd = new DbPwd();
        pwd.setId(i);
        pwdDao2.getClass();
        RoomDatabase __db = (RoomDatabase) (pwdDao2.db);
        __db.assertNotSuspendingTransaction();
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
            ((EntityWriter) pwdDao2.qaInserter).handle(pwd);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public DeletePwdTask(final DbManager owner, final PwdDao pwdDao, final int pwdId) {
        this.owner = owner;
        this.pwdDao = pwdDao;
        this.pwdId = pwdId;
    }
}
