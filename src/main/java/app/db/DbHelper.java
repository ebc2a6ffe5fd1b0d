/*
 * Builds and reads SQL for a schema whose table, index and column names are stored as ColumnName
 * aliases. createIndexSql and quoteColumns rewrite plain names in SQL into those aliases.
 * readColumn looks up the aliased column in a Cursor and converts its value, decrypting String,
 * enum and byte[] values with the given master key. A missing column is logged through log and
 * read as null.
 */
package app.db;

import android.database.Cursor;

import java.nio.charset.StandardCharsets;

import me.jzn.core.exceptions.UnableToRunHereException;

import util.CommonUtils;

import com.bumptech.glide.AppGlobals;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DbHelper {
    public static final Logger log = LoggerFactory.getLogger(DbHelper.class);

    /**
     * Expects at least one column. For columns {name, age} it yields CREATE INDEX with the index
     * alias, then ON with the table alias, then the two column aliases in parentheses.
     */
    public static final String createIndexSql(String[] columns, String indexName, String tableName) {
        StringBuilder sb = new StringBuilder("CREATE INDEX ");
        sb.append(ColumnName.toColumnAlias(indexName));
        sb.append(" ON ");
        sb.append(ColumnName.toColumnAlias(tableName));
        sb.append(" (");
        for (String col : columns) {
            sb.append(ColumnName.toColumnAlias(col));
            sb.append(',');
        }
        sb.deleteCharAt(sb.length() - 1);//去除最后一个,
        return sb.append(')').toString();
    }

    public static final String quoteColumns(int methodName, String sql) {
        // Only codes 2, 3 and 4 are accepted. Any other code throws UnableToRunHereException,
        // whose message labels 1 as PLAIN and all other codes as null.
        if (methodName != 2 && methodName != 3 && methodName != 4) {
            String name = methodName == 1 ? "PLAIN" :
                    (methodName == 2 ? "CREATE" :
                            (methodName == 3 ? "SELECT" :
                                    (methodName == 4 ? "WHERE" : "null")));
            throw new UnableToRunHereException("未知的db操作方法:" + name);
        }
        String skipToken;
        // Each mode sets the tokens that may come before an identifier. Mode 2 uses an opening
        // parenthesis, a comma or CREATE TABLE; mode 3 uses SELECT-clause keywords and commas;
        // mode 4 uses the start of the string, AND or OR. Token matching is case-sensitive.
        skipToken = (methodName == 2) ? "\\(|,|CREATE\\sTABLE" :
                (methodName == 3 ? "SELECT|,|FROM|WHERE|AND|OR|GROUP\\sBY|ORDER\\sBY" :
                        (methodName == 4 ? "^|AND|OR" : null));
        Pattern pattern = Pattern.compile("(\\s*("+skipToken+")\\s*)(`?(\\b\\w+\\b)`?)");// 匹配SQL字段名，字段名前可能有可选的反引号
        StringBuffer sb = new StringBuffer();
        Matcher matcher = pattern.matcher(sql);
        // Each match keeps group 1, the token with its surrounding spaces, and replaces the word,
        // backticked or not, with the alias of group 4, so backticks are dropped. In mode 4, "name
        // = ? AND age > ?" becomes the alias of name, then " = ? AND ", then the alias of age,
        // then " > ?".
        while (matcher.find()){
            matcher.appendReplacement(sb, matcher.group(1)+ColumnName.toColumnAlias(matcher.group(4)));
        }
        // appendTail copies the text after the last match, so SQL with no matches comes back
        // unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 从db解密出原先的内容,内置了加密算法
     * @param name 字段名
     * @param type 值类型
     * @return 值
     */
    public static <T> T readColumn(Cursor c, String name, byte[] masterKey, Class<T> type) {
        // Every lookup uses the alias of name, so callers pass the plain column name.
        String colName=ColumnName.toColumnAlias(name);
        try {
            // String, enum and byte[] values are stored as hex ciphertext. The hex is turned into
            // bytes and decrypted with masterKey; String reads the result as UTF-8, and enum reads
            // it as a constant name. A null column gives null.
            if (type == String.class) {
                String astr = AppGlobals.getStringColumn(c, colName);//null表示无,不可用是否包含判断
                if (astr != null) {
                    byte[] oldvalue = CommonUtils.decryptWithCachedKey(masterKey, AppGlobals.hexToBytes(astr));
                    return (T) new String(oldvalue, StandardCharsets.UTF_8);
                }
            } else if (type.isEnum()) {
                String astr = AppGlobals.getStringColumn(c, colName);//null表示无,不可用是否包含判断
                if (astr != null) {
                    byte[] oldvalue = CommonUtils.decryptWithCachedKey(masterKey, AppGlobals.hexToBytes(astr));
                    return (T) Enum.valueOf((Class) type, new String(oldvalue, StandardCharsets.UTF_8));
                }
            } else if (type == byte[].class) {
                String astr = AppGlobals.getStringColumn(c, colName);//null表示无,不可用是否包含判断
                if (astr != null) {
                    return (T) CommonUtils.decryptWithCachedKey(masterKey, AppGlobals.hexToBytes(astr));
                }
            } else if (type == int.class) {
                // Primitive int, long and boolean read the column directly. A missing column makes
                // getColumnIndexOrThrow throw IllegalArgumentException, so the method warns and
                // returns null. boolean is true for any nonzero integer.
                return (T) (Object) c.getInt(c.getColumnIndexOrThrow(colName));
            } else if (type == Integer.class) {
                String astr = AppGlobals.getStringColumn(c, colName);//null表示无,不可用是否包含判断
                // Boxed types read the text form and return null for an absent value. Non-numeric
                // text raises NumberFormatException, which is an IllegalArgumentException, so that
                // case is also logged and returned as null.
                if (astr != null) return (T) Integer.valueOf(astr);
            } else if (type == long.class) {
                return (T) (Object) c.getLong(c.getColumnIndexOrThrow(colName));
            } else if (type == Long.class) {
                String astr = AppGlobals.getStringColumn(c, colName);//null表示无,不可用是否包含判断
                if (astr != null) {
                    return (T) Long.valueOf(astr);
                }
            } else if (type == boolean.class) {
                return (T) (Object) (c.getInt(c.getColumnIndexOrThrow(colName)) != 0);
            } else if (type == Boolean.class) {
                String astr = AppGlobals.getStringColumn(c, colName);//null表示无,不可用是否包含判断
                // Boolean parses the text as an integer, so "0" gives false and "2" gives true.
                if (astr != null) return (T) Boolean.valueOf(Integer.parseInt(astr) != 0);
            } else if (type == Date.class) {
                int idx = c.getColumnIndexOrThrow(colName);
                // Dates are stored in seconds, so a stored 60 becomes new Date(60000); SQL NULL
                // gives null.
                if (!c.isNull(idx)) return (T) new Date(1000L * c.getLong(idx));
            } else {
                // Types not listed above, such as Short, are rejected here rather than read as
                // null.
                throw new UnableToRunHereException("不支持的类型:" + type);
            }
        } catch (IllegalArgumentException e) {
            // Enum.valueOf also throws IllegalArgumentException for an unknown constant name, so
            // that case lands here as well.
            log.warn("没有此列", e);
            return null;
        }
        return null;
    }

}
