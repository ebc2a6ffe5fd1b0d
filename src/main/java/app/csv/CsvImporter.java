/*
 * Imports password entries from a CSV stream whose first non-empty row is a header naming some or
 * all of the fixed columns in headers. findColumnIndexes maps each known column to its position in
 * that header, and the other methods use that map to fill a fixed-slot entry array per data row.
 * validateCsv is meant to run on one stream before parseGroups runs on another stream of the same
 * content, because parseGroups turns any header error into ShouldNotRunHereException. Each method
 * closes the stream it is given, so every call needs a fresh stream.
 */
package app.csv;

import android.content.res.Resources;

import app.util.AppUtils;
import util.CommonUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.opencsv.CSVReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


import app.csv.CsvFormatException;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.alib.ALib;


/**
 * csv文件
 */
public abstract class CsvImporter {
    public static final Logger logger = LoggerFactory.getLogger(CsvImporter.class);

    /**
     * Canonical column order: a column's position here is its slot in every entry array, so 0 is
     * group, 1 name, 2 to 5 account, phone, email and ID card, 6 password, 7 url and 8 remark.
     */
    public static final String[] headers = {"分组", "名称", "账号", "手机号", "邮箱", "身份证", "密码", "url", "备注"};

    /**
     * 读取头部信息
     */
    public static String[] readHeaderRow(InputStream in, Charset charset) {
        InputStreamReader reader = null;
        CSVReader rows = null;
        try {
            reader = new InputStreamReader(in, charset);
            rows = com.bumptech.glide.AppGlobals.newCsvReaderBuilder(reader).build();
            // Rows with no cells are skipped, so the header is the first row that has at least one
            // cell.
            for (String[] row : rows) {
                if (row == null || row.length == 0) {
                    continue;
                }
                for (int i = 0; i < row.length; i++) {
                    row[i] = StrUtil.trim(row[i]);
                }
                // Returns right after the first non-empty row without reading further; null is
                // returned only when no such row exists.
                return row;
            }
        } finally {
            // Also closes the caller's stream, so it cannot be read again after this call.
            CommUtil.close(rows, reader, in);
        }
        return null;
    }

    /**
     * 验证csv文件的格式是否合法，给导入操作前预判用
     */
    public static void validateCsv(InputStream in, Charset charset) throws CsvFormatException {
        InputStreamReader reader = null;
        CSVReader rows = null;
        int entryCount = 0;

        // Stays null until the first non-empty row, which is taken as the header; every later row
        // is checked as an entry.
        int[] nameIndexes = null;
        try {
            reader = new InputStreamReader(in, charset);
            rows = com.bumptech.glide.AppGlobals.newCsvReaderBuilder(reader).build();
            for (String[] row : rows) {
                if (row == null || row.length == 0) {
                    continue;
                }
                for (int i = 0; i < row.length; i++) {
                    row[i] = StrUtil.trim(row[i]);
                }

                if (nameIndexes != null) {
                    // Columns absent from the header, or beyond the end of a short row, leave
                    // their slot null. Example: header "名称,密码" gives indexes
                    // [-1,0,-1,-1,-1,-1,1,-1,-1], so a row "a" fills entry[1] but leaves entry[6]
                    // null and fails the password check.
                    String[] entry = new String[headers.length];
                    for (int i = 0; i < headers.length; i++) {
                        int index = nameIndexes[i];
                        if (index < 0 || row.length <= index) {
                            continue;
                        }
                        String name = row[index];
                        entry[i] = name;
                    }

                    // Checks run in order password, name, then at least one of account, phone,
                    // email or ID card; the first failing check decides the message.
                    if (entry[6] == null) {
                        throw new CsvFormatException("列表中存在没有[密码]的条目，请修改后再次导入!");
                    }
                    if (entry[1] == null) {
                        throw new CsvFormatException("列表中存在没有[名称]的条目，请修改后再次导入!");
                    }
                    if (entry[2] == null && entry[3] == null && entry[4] == null && entry[5] == null) {
                        throw new CsvFormatException("列表中存在[账号/手机号/邮箱/身份证]都没有的条目，请修改后再次导入!");
                    }
                    entryCount++;
                } else {
                    nameIndexes = findColumnIndexes(row);
                    // Only the password column is required in the header; findColumnIndexes has
                    // already rejected a header with no known column.
                    if (nameIndexes[6] < 0) {
                        throw new CsvFormatException("列表没有密码项，请修改后再次导入!");
                    }
                }
            }

            // A file with only a header row, or with no rows at all, is rejected here.
            if (entryCount == 0) {
                throw new CsvFormatException("列表中没有任何条目，请修改后再次导入!");
            }
        } finally {
            CommUtil.close(rows, reader, in);
        }
    }

    /**
     * Matching is exact and case-sensitive on the trimmed cell; if a name appears twice the first
     * column wins, and unknown columns are ignored. A null cell never matches, because equals on
     * null returns false.
     */
    public static int[] findColumnIndexes(String[] names) throws CsvFormatException {
        int[] indexes = new int[headers.length];
        Arrays.fill(indexes, -1);
        // 遍历查找每个字段名在names中的索引
        for (int i = 0; i < headers.length; i++) {
            String headName = headers[i];
            for (int j = 0; j < names.length; j++) {
                String name = names[j];
                if (headName.equals(name)) {
                    indexes[i] = j;
                    break;
                }
            }
        }

        // 验证是否有效的列表
        boolean valid = false;
        // The header is accepted if at least one known column was found.
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] > -1) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            throw new CsvFormatException("没有表头");
        }
        return indexes;
    }


    /**
     * 把csv文件解析生成对象
     *
     * @param in csv流
     */
    public static ExPasswordGroup[] parseGroups(InputStream in, Charset charset) {
        InputStreamReader reader = null;
        CSVReader rows = null;
        LinkedHashMap<String, List<ExPassword>> groupToPwd = new LinkedHashMap<>();
        int[] nameIndexes = null;
        try {
            reader = new InputStreamReader(in, charset);
            rows = com.bumptech.glide.AppGlobals.newCsvReaderBuilder(reader).build();
            for (String[] row : rows) {
                if (row == null || row.length == 0) {
                    continue;  // 遇到空行
                }

                for (int i = 0; i < row.length; i++) {
                    row[i] = StrUtil.trim(row[i]);
                }

                if (nameIndexes == null) {
                    if (ALib.isDebug()) logger.error("CSV HEAD:" + Arrays.toString(row));
                    // Can only throw on a header that validateCsv would also have rejected.
                    nameIndexes = findColumnIndexes(row);
                } else {
                    String[] entry = new String[headers.length];
                    for (int i = 0; i < headers.length; i++) {
                        int index = nameIndexes[i];
                        if (index < 0 || row.length <= index) {
                            continue;
                        }
                        String name = row[index];
                        entry[i] = name;
                    }

                    String GroupName = entry[0];
                    if (GroupName == null) {
                        Resources resources = RawResourceUtils.resources;
                        // Rows with no group column, or too short to reach it, go into the
                        // localized default group.
                        GroupName = AppUtils.appContext.getString(R.string.grp_default);
                    }
                    // 把同一个分组名称下的password归纳到一起
                    List<ExPassword> passwords = groupToPwd.get(GroupName);
                    if (passwords == null) {
                        groupToPwd.put(GroupName, passwords = new ArrayList<>());
                    }

                    if (ALib.isDebug()) logger.error("CSV BODY: " + row.length + " columns");
                    ExPassword password = new ExPassword();
                    password.name = entry[1];
                    password.account = entry[2];
                    password.bindPhone = entry[3];
                    password.bindEmail = entry[4];
                    password.bindIdCard = entry[5];
                    password.password = entry[6];
                    password.url = entry[7];
                    password.remark = entry[8];

                    passwords.add(password);
                }
            }

        } catch (CsvFormatException e) {
            // Turns a header error into an unchecked exception, so callers must run validateCsv
            // first.
            throw new ShouldNotRunHereException("已经检查过了，不应该抛出任何异常");
        } finally {
            CommUtil.close(rows, reader, in);
        }

        // 把同一个分组内的密码对象，最后归纳为一个大的条目组对象
        ExPasswordGroup[] groups = groupsFromMap(groupToPwd);
        return groups;
    }

    /**
     * Builds one group per map key, in the map's iteration order, with its passwords copied into
     * an array.
     */
    public static final ExPasswordGroup[] groupsFromMap(LinkedHashMap<String, List<ExPassword>> groupToPwd) {
        List<ExPasswordGroup> groups = new ArrayList<>(groupToPwd.size());
        for (Map.Entry<String, List<ExPassword>> entry : groupToPwd.entrySet()) {
            ExPasswordGroup group = new ExPasswordGroup();
            group.name = entry.getKey();
            group.passwords = entry.getValue().toArray(new ExPassword[0]);
            groups.add(group);
        }
        // The result holds one element per group, and is empty when the map is empty.
        return groups.toArray(groups.toArray(new ExPasswordGroup[0]));
    }
}
