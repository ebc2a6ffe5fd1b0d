/*
 * Room result holder for one password row plus six lists of child rows. Each list is filled with
 * the rows of one child table whose foreign-key column equals this password's id, and a list is
 * empty when no child row matches.
 */
package com.peldefen.keybox.db.v2.inner.room.auxbean;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbFile;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

import java.util.List;

public class PwdAndAttached {
    @Embedded public DbPwd pwd;
    @Relation(parentColumn = "id",entityColumn = "pwd_id")
    public List<DbSubPwd> subPwds;
    @Relation(parentColumn = "id", entityColumn = "pwd_id")
    public List<DbExtras> extras;
    /**
     * This and the three relations below match on the camel-case column pwdId, while sub-passwords
     * and extras above match on pwd_id.
     */
    @Relation(parentColumn = "id", entityColumn = "pwdId")
    public List<DbQa> qas;
    @Relation(parentColumn = "id", entityColumn = "pwdId")
    public List<DbDownGrade> downGrades;
    @Relation(parentColumn = "id", entityColumn = "pwdId")
    public List<DbFile> imgs;
    @Relation(parentColumn = "id", entityColumn = "pwdId")
    public List<DbThirdPart> thirdParts;
}
