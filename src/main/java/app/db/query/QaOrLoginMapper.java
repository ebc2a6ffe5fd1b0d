/*
 * Maps one cursor row to an object whose shape depends on kind: either a question/answer pair or a
 * third-party login entry. Every column is read by name through DbHelper.readColumn, using the
 * held key and the requested Java type.
 */
package app.db.query;

import android.database.Cursor;

import app.db.DbHelper;
import app.db.legacy.QaRow;
import app.db.legacy.ThirdPartRow;
import app.sql.RowMapper;

/**
 * select出passwd 的Row行到POJO对象
 */
public final class QaOrLoginMapper implements RowMapper {
    public final byte[] key;
    public final int kind;

    public QaOrLoginMapper(byte[] key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public Object map(Cursor c) {
        // Only a kind equal to KIND_QA (0) yields a QaRow. Any other kind, such as 1 or -1, falls
        // to the default branch and yields a ThirdPartRow.
        switch (kind) {
            case KIND_QA -> {// question/answer
                QaRow qa = new QaRow();
                qa.question = DbHelper.readColumn(c, "question", key, String.class);
                qa.answer = DbHelper.readColumn(c, "answer", key, String.class);
                return qa;
            }
            default -> {
                ThirdPartRow l = new ThirdPartRow();
                l.logo = DbHelper.readColumn(c, "logo", key, String.class);
                l.linkId = DbHelper.readColumn(c, "link_id", key, Integer.class);
                l.account = DbHelper.readColumn(c, "account", key, String.class);
                l.password = DbHelper.readColumn(c, "password", key, String.class);
                return l;
            }
        }
    }

    static final int KIND_QA = 0;
}
