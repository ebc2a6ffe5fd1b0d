/*
 * Reads a password CSV in two passes over separate streams: validateHeaders rejects files that
 * lack a password column, have an entry missing its name, username or password, or have no entries
 * at all, and importPasswords then maps each row into an ExPassword. Both treat the first
 * non-empty row as the header, trim every cell, and map HEADERS to column positions through
 * findColumnIndexes. Because of that mapping the CSV's column order is free and extra columns are
 * ignored.
 */
package app.csv;

import util.CommonUtils;

import com.peldefen.keybox.export.model.ExPassword;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.opencsv.CSVReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


import app.csv.CsvFormatException;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.alib.ALib;


/**
 * 导入通用CSV格式密码
 */
public abstract class CsvPasswordImporter {
    public static final Logger LOGGER = LoggerFactory.getLogger(CsvPasswordImporter.class);
    /**
     * The order fixes the slot meaning used everywhere: 0 name, 1 url, 2 username, 3 password, 4
     * note; matching is exact and case-sensitive after trimming.
     */
    public static final String[] HEADERS = {"name", "url", "username", "password", "note"};


    /**
     * Expects a stream already passed through validateHeaders, because a header mismatch here
     * surfaces as ShouldNotRunHereException. A stream with no rows gives an empty array.
     */
    public static ExPassword[] importPasswords(InputStream inputStream, Charset charset) {

        CSVReader reader = null;
        InputStreamReader r = null;
        try {
            r = new InputStreamReader(inputStream, charset);
            reader = com.bumptech.glide.AppGlobals.newCsvReaderBuilder(r).build();
            int[] indexes = null;
            List<ExPassword> items = new ArrayList<>();
            for (String[] row : reader) {
                // Null or zero-length rows are skipped, so blank lines neither become the header
                // nor count as entries.
                if (row != null && row.length != 0) {
                    for (int i = 0; i < row.length; i++) {
                        row[i] = StrUtil.trim(row[i]);
                    }
                    // The first non-empty row is taken as the header, and every later row is data.
                    if (indexes == null) {
                        if (ALib.isDebug()) {
                            LOGGER.error("CSV HEAD:" + Arrays.toString(row));
                        }
                        indexes = findColumnIndexes(row);
                    } else {
                        // A slot stays null when its column is absent from the header or lies
                        // beyond the end of a short row; e.g. header [username, password, title]
                        // gives indexes [-1,-1,0,1,-1], and the row [bob] then yields values
                        // [null,null,bob,null,null].
                        String[] values = new String[HEADERS.length];
                        for (int i = 0; i < HEADERS.length; i++) {
                            int idx = indexes[i];
                            if (idx < 0) {
                                continue;
                            }
                            if (row.length <= idx) {
                                continue;
                            }
                            values[i] = row[idx];
                        }
                        if (ALib.isDebug()) {
                            // 行中含有密码，只记录列数
                            LOGGER.error("CSV BODY:" + row.length + " columns");
                        }
                        // Slot 2 (username) goes to account and slot 4 (note) to remark.
                        ExPassword password = new ExPassword();
                        password.name = values[0];
                        password.url = values[1];
                        password.account = values[2];
                        password.password = values[3];
                        password.remark = values[4];

                        items.add(password);
                    }
                }
            }
            return items.toArray(new ExPassword[items.size()]);
        } catch (CsvFormatException e) {
            // Reached only when no header name matches, a file that validateHeaders would already
            // have rejected.
            throw new ShouldNotRunHereException("已经检查过了，不应该抛出任何异常");
        } finally {
            // Runs on success and on any exception, handing the caller's stream to CommUtil.close
            // together with the readers that wrap it.
            CommUtil.close(reader, r, inputStream);
        }
    }

    /**
     * Returns, for each HEADERS slot, the first column whose name equals it, or -1; duplicate
     * header names resolve to the leftmost column.
     */
    public static int[] findColumnIndexes(String[] columnNames) throws CsvFormatException {
        int[] indexes = new int[HEADERS.length];
        Arrays.fill(indexes, -1);
        for (int i = 0; i < HEADERS.length; i++) {
            String head = HEADERS[i];
            for (int j = 0; j < columnNames.length; j++) {
                if (head.equals(columnNames[j])) {
                    indexes[i] = j;
                    break;
                }
            }
        }
        // A file whose only known column is note passes here; validateHeaders adds the
        // password-column requirement.
        for (int index : indexes) {
            if (index > -1) {
                // 只要有一个索引大于等于零就行
                return indexes;
            }
        }
        throw new CsvFormatException("没有表头");
    }

    /**
     * 检查是否是合法的 keyboxCsv
     */
    public static void validateHeaders(InputStream inputStream, Charset charset) throws CsvFormatException {

        CSVReader reader = null;
        InputStreamReader r = null;
        try {
            r = new InputStreamReader(inputStream, charset);
            reader = com.bumptech.glide.AppGlobals.newCsvReaderBuilder(r).build();
            int[] indexes = null;
            int bodyCount = 0;
            for (String[] row : reader) {
                if (row != null && row.length != 0) {
                    for (int i = 0; i < row.length; i++) {
                        row[i] = StrUtil.trim(row[i]);
                    }
                    if (indexes == null) {
                        indexes = findColumnIndexes(row);
                        // Slot 3 is password; without that column no entry could carry a password.
                        if (indexes[3] < 0) {
                            throw new CsvFormatException("列表没有密码项，请修改后再次导入!");
                        }
                    } else {
                        String[] values = new String[HEADERS.length];
                        for (int i = 0; i < HEADERS.length; i++) {
                            int idx = indexes[i];
                            if (idx < 0) {
                                continue;
                            }
                            if (row.length <= idx) {
                                continue;
                            }
                            values[i] = row[idx];
                        }
                        String name = values[0];
                        String account = values[2];
                        String password = values[3];
                        // Only null counts as missing, and the order of checks decides which
                        // message a row with several gaps reports: name first, then username, then
                        // password.
                        if (name == null) {
                            throw new CsvFormatException("列表中存在没有[name]的条目，请修改后再次导入!");
                        }
                        if (account == null) {
                            throw new CsvFormatException("列表中存在没有[username]的条目，请修改后再次导入!");
                        }
                        if (password == null) {
                            throw new CsvFormatException("列表中[" + account + "]没有[password]，请修改后再次导入!");
                        }
                        bodyCount++;
                    }
                }
            }
            // An empty file, or one holding only a header row, reaches this point with no data
            // rows and is rejected.
            if (bodyCount == 0) {
                throw new CsvFormatException("列表中没有任何条目，请修改后再次导入!");
            }
        } finally {
            CommUtil.close(reader, r, inputStream);
        }
    }
}
