/*
 * Room data-access interface for autofill: it stores and looks up autofill_from mappings and their
 * autofill_field rows, and reads password rows by package name, URL or logo. The BaseDao
 * operations it inherits act on DbAutofillFrom. A mapping is found by app package plus signature,
 * optionally narrowed by hint key, or by URL. saveFrom returns the new row id, and field rows
 * point at a mapping through from_id, which getFields and hasFields filter on.
 */
package com.peldefen.keybox.db.v2.inner.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.inner.room.BaseDao;

import java.util.List;
import java.util.Set;

@Dao
public interface DbAutofillDao extends BaseDao<DbAutofillFrom> {

    /**
     * Shared prefix for the mapping queries below; it ends without a WHERE clause so each query
     * can append its own conditions.
     */
    String SELECT_FROM_SQL="SELECT * FROM autofill_from";

    /** 查询给定字段是否已经存在数据库 */
    @Query("SELECT name FROM autofill_field WHERE name=:name")
    List<String> existsHints(String name);

    /** 更新记录一个记录域 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveField(DbAutofillField field);

    /** 更新一个记录域 */
    @Query("UPDATE autofill_field SET value=:value,original=NULL,type=:valueType" +
            " WHERE id=:id AND name=:name")
    void updateField(String id, String name, AutofillValueType valueType, String value);

    /** 获取所有有序的域 */
    @Query("SELECT * FROM autofill_field ORDER BY from_id DESC")
    List<DbAutofillField> getAllOrderedFields();

    /** 获取映射下指定名称的域 */
    @Query("SELECT * FROM autofill_field WHERE from_id=:fromId AND name IN (:names)")
    List<DbAutofillField> getFields(Integer fromId, List<String> names);

    /** 是否存在域 */
    @Query("SELECT EXISTS(SELECT from_id FROM autofill_field WHERE from_id=:fromId)")
    boolean hasFields(Integer fromId);

    /** 移除映射 */
    @Query("DELETE FROM autofill_from WHERE id=:fromId")
    void removeFrom(Integer fromId);

    /** 移除数据集 */
    @Query("DELETE FROM autofill_from WHERE datasetName=:datasetName")
    void removeDataset(String datasetName);

    /** 获取映射 */
    @Query(SELECT_FROM_SQL+" WHERE appPackage=:appName AND androidSign=:sign AND hintKey=:hint")
    DbAutofillFrom getAppFrom(String appName, String sign, String hint);
    /** 获取映射 */
    @Query(SELECT_FROM_SQL+" WHERE appPackage=:appName AND androidSign=:sign")
    DbAutofillFrom getAppFrom(String appName, String sign);
    /** 获取映射 */
    @Query(SELECT_FROM_SQL+" WHERE url=:url")
    DbAutofillFrom getWebFrom(String url);

    /** 获取某个密码*/
    @Query("SELECT * from password WHERE packageName=:appName")
    List<DbPwd> getPasswordOnlyByPkgName(String appName);
    /**
     * Returns every password whose url equals the argument exactly; no prefix or host matching is
     * done.
     */
    @Query("SELECT * from password WHERE url=:url")
    List<DbPwd> getPasswordOnlyByUrl(String url);

    /**
     * 保存映射
     * @return 新纪录的id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveFrom(DbAutofillFrom from);

    /**
     * Rewrites the signature on every mapping that carries oldSign, whatever its app package; rows
     * with other signatures stay unchanged.
     */
    @Query("UPDATE autofill_from SET androidSign=:newSign WHERE androidSign=:oldSign")
    void updateAndroidSign(String oldSign, String newSign);

    /** 获取所有的映射 */
    @Query(SELECT_FROM_SQL
            +" WHERE id IN (:ids) ORDER BY sort")
    List<DbAutofillFrom> getAllFrom(Set<Integer> ids);

    /**
     * Matches passwords by exact logo value; an empty list means no password uses that logo.
     */
    @Query("SELECT * from password WHERE logo=:logo")
    List<DbPwd> getPasswordOnlyByLogo(String logo);
}
