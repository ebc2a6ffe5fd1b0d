/*
 * Turns a column, table or index name into a stable alias. "rowid" is kept as is; any other name
 * becomes 'a' plus the hex of the CRC32 of its UTF-8 bytes.
 */
package app.db;

import me.jzn.core.utils.HashUtil;

import java.nio.charset.StandardCharsets;


import com.bumptech.glide.AppGlobals;

public abstract class ColumnName {
    public static final String toColumnAlias(final String colName) {
        if (colName.equals("rowid")) return colName;
        byte[] bytes = colName.getBytes(StandardCharsets.UTF_8);
        byte[] digestBytes = HashUtil.hash(HashUtil.HashType.CRC32, bytes);
        String hexStr = AppGlobals.bytesToHex(digestBytes);
        // The leading letter keeps the alias from starting with a digit.
        return 'a' + hexStr;
    }
}
