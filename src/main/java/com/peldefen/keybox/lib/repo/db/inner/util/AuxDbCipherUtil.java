/*
 * Converts between the caller's view of the database and the stored form. createIdxForCipher and
 * createSqlForCipher turn SQL text with plain identifiers into text with hashed ones.
 * encodeContentValues prepares rows for writing, hashing keys and encrypting text and bytes.
 * decodeFromDb reads a single column of the current cursor row back into a Java value. Text, enum
 * and byte values are encrypted and hex-encoded in storage, while integers, longs and booleans are
 * stored as they are.
 */
package com.peldefen.keybox.lib.repo.db.inner.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.RestrictTo;

import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.xqs.alib.utils.CursorUtil;
import me.xqs.core.exceptions.UnableToRunHereException;
import me.xqs.core.utils.ByteUtil;
import me.xqs.core.utils.CommUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AuxDbCipherUtil {
    private static final Logger log = LoggerFactory.getLogger(AuxDbCipherUtil.class);
    /**
     * createSqlForCipher has a branch for CREATE, SELECT and WHERE only; passing PLAIN throws
     * UnableToRunHereException.
     */
    public enum SQL_OP {
        PLAIN,
        CREATE,
        SELECT,
        WHERE
    }

    /**
     * Expects at least one column name; with none, the trailing-character removal below deletes
     * the opening parenthesis instead of a comma.
     */
    public static final String createIdxForCipher(String idxName, String table, String... colNames){
        StringBuilder sb = new StringBuilder("CREATE INDEX ");
        sb.append(DbCipherUtil.hashForDb(idxName));
        sb.append(" ON ");
        sb.append(DbCipherUtil.hashForDb(table));
        sb.append(" (");
        for(String colName : colNames){
            sb.append(DbCipherUtil.hashForDb(colName));
            sb.append(',');
        }
        // Drops the comma appended after the last column, so ("a1","a2") yields "(a1,a2)".
        sb.deleteCharAt(sb.length()-1);
        sb.append(')');

       return sb.toString();
    }

    public static final String createSqlForCipher(String sql, SQL_OP sqlOp){
        String splitRegex;
        if(sqlOp == SQL_OP.CREATE){
            splitRegex = "\\(|,|CREATE\\sTABLE";
        }else if(sqlOp == SQL_OP.SELECT){
            splitRegex = "SELECT|,|FROM|WHERE|AND|OR|GROUP\\sBY|ORDER\\sBY";
        }else if(sqlOp == SQL_OP.WHERE){
            splitRegex = "^|AND|OR";
        }else{
            throw new UnableToRunHereException("未知的db操作方法:"+sqlOp);
        }
        // Group 1 is the delimiter with its surrounding spaces and is kept as written; group 4 is
        // the single word after it and is hashed; the optional backticks in group 3 are dropped.
        // Delimiters match case-sensitively, so keywords must be uppercase, and only one word per
        // delimiter is hashed: "*" after SELECT does not match \w+ and is left alone.
        String regex = String.format("(\\s*(%s)\\s*)(`?(%s)`?)",splitRegex,"\\b\\w+\\b");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while(matcher.find()){
            // For WHERE, "^" matches at the start, so in "account=? AND name=?" both account and
            // name become their hashes while "=?" is left alone.
            matcher.appendReplacement(sb, matcher.group(1)
                    + DbCipherUtil.hashForDb(matcher.group(4)));
        }
        // Copies the text after the last match, such as types, operators and placeholders.
        matcher.appendTail(sb);
        return sb.toString();
    }



    /**
     * Builds a new ContentValues and leaves the argument unchanged. Every key is hashed. Values
     * that CommUtil.isEmpty reports as empty are stored as NULL. A String becomes the hex of its
     * AES ciphertext; a byte[] is encrypted and then hex-encoded too, so it is stored as text.
     * Integer, Long and Boolean are stored plain, and any other type, such as Double or Date,
     * throws UnableToRunHereException.
     */
    public static ContentValues encodeContentValues(ContentValues objectValues, byte[] dbKey) {
        ContentValues values = new ContentValues();
        for(Map.Entry<String, Object> entry : objectValues.valueSet()){
            String keyName = entry.getKey();
            keyName = DbCipherUtil.hashForDb(keyName);
            Object objVal = entry.getValue();
            if(CommUtil.isEmpty(objVal)){
                values.putNull(keyName);
            }else if(objVal instanceof String){
                String valueStr = (String) objVal;
                values.put(keyName, DbCipherUtil.encodeValueToDb(dbKey,valueStr));
            }else if(objVal instanceof byte[]){
                byte[] valueBytes = (byte[]) objVal;
                values.put(keyName, ByteUtil.toHexString(
                        DbCipherUtil.encodeValueToDb(dbKey,valueBytes)));
            }else if(objVal instanceof Integer){
                values.put(keyName, (Integer)objVal);
            }else if(objVal instanceof Long){
                values.put(keyName, (Long) objVal);
            }else if(objVal instanceof Boolean){
                values.put(keyName, (Boolean) objVal);
            }else{
                throw new UnableToRunHereException("unsupported sqltype error:" + objVal.getClass());
            }
        }
        return values;
    }

    /**
     * 将数据库中的加密数据解码
     * */
    public static <T> T decodeFromDb(Cursor cursor, String dbkey, byte[] dbKey, Class<T> tClass){
        // The dbkey parameter is the plain column name, not the key; it is hashed here to match
        // the stored column, and dbKey is the cipher key.
        dbkey = DbCipherUtil.hashForDb(dbkey);
        try {
            Object dbobj;
            if(tClass == String.class){
                String strRet = CursorUtil.getString(cursor, dbkey);
                if(strRet != null) {
                    dbobj = DbCipherUtil.decodeValueFromDb(dbKey, strRet);
                }else{
                    dbobj = null;
                }
            }else if(tClass.isEnum()){
                String enumItemStr = CursorUtil.getString(cursor, dbkey);
                if(enumItemStr != null) {
                    enumItemStr = DbCipherUtil.decodeValueFromDb(dbKey, enumItemStr);
                    dbobj = Enum.valueOf((Class<Enum>) tClass, enumItemStr);
                }else {
                    dbobj = null;
                }
            }else if(tClass == byte[].class){
                String bytesHex = CursorUtil.getString(cursor, dbkey);
                if(bytesHex != null) {
                    byte[] cryBuf = ByteUtil.fromHex(bytesHex);
                    byte[] decBuf = DbCipherUtil.decodeValueFromDb(dbKey, cryBuf);
                    dbobj = decBuf;
                }else {
                    dbobj = null;
                }
            }else if(tClass == int.class){
                dbobj = CursorUtil.getInt(cursor,dbkey);
            }else if(tClass == Integer.class){
                dbobj = CursorUtil.getIntObj(cursor,dbkey);
            }else if(tClass == long.class){
                dbobj = CursorUtil.getLong(cursor,dbkey);
            }else if(tClass == Long.class){
                dbobj = CursorUtil.getLongObj(cursor,dbkey);
            }else if(tClass == boolean.class){
                dbobj = CursorUtil.getBoolean(cursor,dbkey);
            }else if(tClass == Boolean.class){
                dbobj = CursorUtil.getBoolObj(cursor,dbkey);
            }else if(tClass == Date.class){
                dbobj = CursorUtil.getDate(cursor,dbkey);
            }else{
                throw new UnableToRunHereException("不支持的类型:"+tClass);
            }
            return (T) dbobj;
        }catch(java.lang.IllegalArgumentException e){
            log.warn("没有此列",e);
            return null;
        }

    }
}
