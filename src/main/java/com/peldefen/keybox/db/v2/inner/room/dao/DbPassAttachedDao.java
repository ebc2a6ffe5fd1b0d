/*
 * Room data-access interface for the rows attached to a password and for password groups. Each
 * child table has a bulk insert that replaces rows on key conflict. It also has a delete keyed by
 * password id that returns the number of rows removed, so deleting and then inserting replaces a
 * password's children as a whole. Groups are inserted without a conflict strategy, so a clashing
 * key fails instead of replacing. They are renamed, reordered and deleted by id, and listed by
 * order with id breaking ties.
 */
package com.peldefen.keybox.db.v2.inner.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbFile;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

import java.util.List;

/**
 * The downgrade table has two insert methods, insertDowngrade and insertDowngrades, with the same
 * replace-on-conflict behaviour.
 */
@Dao
public interface DbPassAttachedDao {
    //插入密码关联的子密码
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubPwd(List<DbSubPwd> subs);

    //插入密码关联的额外参数
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertExtras(List<DbExtras> extras);

    //插入密码关联的问题答案
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQas(List<DbQa> qas);

    //插入密保邮箱/手机
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDowngrade(List<DbDownGrade> files);

    //插入关联文件
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFile(List<DbFile> files);

    //插入第三方关联
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertThirdPart(List<DbThirdPart> files);

    //插入分组
    @Insert
    void insertPassworGroup(DbPwdGroup... groups);

    //删除子密码
    @Query("DELETE FROM subpassword WHERE pwd_id = :pwdId")
    int deleteSubPwds(long pwdId);

    //删除额外参数
    @Query("DELETE FROM extras WHERE pwd_id = :pwdId")
    int deleteExtras(long pwdId);

    //删除问题答案
    @Query("DELETE FROM qa WHERE pwdId = :pwdId")
    int deleteQas(long pwdId);

    //删除密保邮箱/手机
    @Query("DELETE FROM downgrade WHERE pwdId = :pwdId")
    int deleteDowngrade(long pwdId);

    //删除关联文件
    @Query("DELETE FROM pwd_files WHERE pwdId = :pwdId")
    int deleteFiles(long pwdId);

    //删除第三方关联
    @Query("DELETE FROM third_party WHERE pwdId = :pwdId")
    int deleteThirdParts(long pwdId);

    //删除分组
    @Query("DELETE FROM password_group WHERE id = :groupId")
    void deleteGroup(int groupId);

    //修改分组名称
    @Query("UPDATE password_group SET name = :name WHERE id = :groupId")
    void updateGroupName(int groupId,String name);

    //修改分组顺序
    @Query("UPDATE password_group SET `order` = :order WHERE id = :groupId")
    void updateGroupOrder(int groupId,int order);

    /**
     * Counts all group rows, not only a default one; any value above zero means at least one group
     * exists.
     */
    @Query("SELECT COUNT(*) FROM password_group")
    @Deprecated
    int isDefaultGroupExists();

    /** 获取所有的分组，按照顺序排列 */
    @Query("SELECT * FROM password_group ORDER BY `order`,id")
    List<DbPwdGroup> getAllGroups();

    /** 插入密保邮箱/手机 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDowngrades(List<DbDownGrade> downGrades);
}
