/*
 * Validates and then converts a CSV whose header row names its columns name, url, username,
 * password and note, in any order, into ExPassword records. Both public methods read the whole
 * stream. They treat the first non-empty row as the header and map its columns onto TITLE_ARR with
 * _findTableHeadIdx. Each later row is then reordered with _resortLine. doImport relies on
 * checkFormat having passed for the same content, and each method ends by passing its stream to
 * CommUtil.close, so each call needs its own stream.
 */
package com.peldefen.keybox.compat10.importcsv;

import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.lib.util.CsvUtil;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChromeCvsImportUtil {
    public static final Logger log = LoggerFactory.getLogger(ChromeCvsImportUtil.class);

    /**
     * Canonical slot order: every index used in this class (0 name, 1 url, 2 username, 3 password,
     * 4 note) is a slot of this array, not a position in the file.
     */
    private static final String[] TITLE_ARR = new String[]{"name", "url", "username", "password", "note"};

    /**
     * Throws BadFormatException on the first problem found, otherwise returns normally. The
     * problems are: no recognised header, no password column, a data row missing password, name or
     * username (checked in that order), or no data rows at all.
     */
    public static void checkFormat(InputStream is, Charset charset, char separator) throws IOException, BadFormatException {
        CSVReader reader = null;
        InputStreamReader isReader = null;
        try {
            isReader = new InputStreamReader(is, charset);
            CSVReaderBuilder builder = CsvUtil.getCSVReader(isReader, separator);
            int realLineCount = 0;
            reader = builder.build();
            Iterator<String[]> iterator = reader.iterator();
            int[] tableTitlePos = null;
            while (iterator.hasNext()) {
                String[] line = iterator.next();
                if (line == null || line.length == 0) continue;
                for (int i = 0; i < line.length; i++) {
                    line[i] = StrUtil.trim(line[i]);
                }
                // Only the first non-empty row becomes the header; once tableTitlePos is set, any
                // later row repeating the header text is checked as data.
                if (tableTitlePos == null) {
                    //第一个非空行是表头
                    tableTitlePos = _findTableHeadIdx(line);
                    //解析表头的格式正确否
                    if(tableTitlePos[3]<0){
                        throw new BadFormatException("列表没有密码项，请修改后再次导入!");
                    }
                    continue;//不用检查表头
                }

                // Example: header [url, name, password] gives positions [1, 0, -1, 2, -1]. The row
                // [a.com, site, pw] becomes [site, a.com, null, pw, null], so the username check
                // below rejects it.
                String[] orderedLine = _resortLine(line, tableTitlePos);
                //解析各行的格式正否
                if (orderedLine[3] == null) {
                    throw new BadFormatException("列表中存在没有[password]的条目，请修改后再次导入!");
                }
                if (orderedLine[0] == null) {
                    throw new BadFormatException("列表中存在没有[name]的条目，请修改后再次导入!");
                }
                if (orderedLine[2] == null) {
                    throw new BadFormatException("列表中存在没有[username]的条目，请修改后再次导入!");
                }
                // Only data rows that pass every check are counted, so a file holding just a
                // header fails below.
                ++realLineCount;
            }
            if (realLineCount == 0) {
                throw new BadFormatException("列表中没有任何条目，请修改后再次导入!");
            }
        } finally {
            CommUtil.close(reader, isReader, is);
        }
    }

    /**
     * Builds one ExPassword per data row, in file order. A slot whose column is missing from the
     * header, or lies past the end of the row, is stored as null.
     */
    public static ExPassword[] doImport(InputStream is, Charset charset, char separator) {
        CSVReader reader = null;
        InputStreamReader isReader = null;
        try {
            isReader = new InputStreamReader(is, charset);
            CSVReaderBuilder builder = CsvUtil.getCSVReader(isReader, separator);
            reader = builder.build();
            int[] tableTitlePos = null;
            //以下所有的逻辑在checkFormat()中已经保证了它的正确性
            List<ExPassword> list = new ArrayList<>();
            for (String[] line : reader) {
                if (line == null || line.length == 0) continue;
                for (int i = 0; i < line.length; i++) {
                    line[i] = StrUtil.trim(line[i]);
                }
                if (tableTitlePos == null) {
                    //找到表头的位置，用于定位其他数据
                    if (Core.isDebug()) log.error("CSV HEAD:" + Arrays.toString(line));
                    tableTitlePos = _findTableHeadIdx(line);
                    continue;//不用检查表头
                }

                //根据表头的位置，把line还原到与TITLE_ARR同样顺序
                String[] orderedLine = _resortLine(line, tableTitlePos);
                if (Core.isDebug()) {
                    log.error("CSV BODY: " + line.length + " columns");
                }
                ExPassword pwd = new ExPassword();
                // idx walks slots 0 to 4 in TITLE_ARR order, so these assignments must stay in
                // that order.
                int idx = 0;
                pwd.name = orderedLine[idx++];
                pwd.url = orderedLine[idx++];
                pwd.account = orderedLine[idx++];
                pwd.password = orderedLine[idx++];
                pwd.remark = orderedLine[idx++];
                list.add(pwd);
            }
            return list.toArray(new ExPassword[list.size()]);
        } catch (BadFormatException e) {
            // Only _findTableHeadIdx can throw here, and checkFormat rejects the same header
            // first.
            throw new ShouldNotRunHereException("已经检查过了，不应该抛出任何异常");
        } finally {
            CommUtil.close(reader, isReader, is);
        }
    }

    //调换位置，把它还原成与TITLE_ARR一样的顺序位置
    private static final String[] _resortLine(String[] line, int[] pos) {
        // Slot i of the result holds line[pos[i]]. Slots whose column was not found, or whose
        // index lies past the end of a short row, stay null.
        String[] ret = new String[TITLE_ARR.length];
        for (int i = 0; i < TITLE_ARR.length; i++) {
            //pos[i]中保存的是里此项在line中的下标位置，如果为负数，则表明line中不存在
            int j = pos[i];
            if (j < 0 || line.length <= j) continue;
            ret[i] = line[j];
        }
        return ret;
    }

    //在line[]中，找表头在line中的位置
    private static int[] _findTableHeadIdx(String[] line) throws BadFormatException {
        // Compares each title with the trimmed header cells by exact, case-sensitive equality, and
        // the first matching cell wins. Throws only when no title matches at all.
        final String[] titleArr = TITLE_ARR;
        final int len = titleArr.length;
        int[] pos = new int[len];
        Arrays.fill(pos, -1);
        for (int i = 0; i < titleArr.length; i++) {
            String title = titleArr[i];
            //拿title和line[]中的元素逐一比较
            for (int j = 0; j < line.length; j++) {
                if (title.equals(line[j])) {
                    pos[i] = j;
                    break;
                }
            }
        }
        boolean hasHead = false;
        for (int i = 0; i < len; i++) {
            if (pos[i] > -1) {
                hasHead = true;
                break;
            }
        }
        if (!hasHead) {
            throw new BadFormatException("没有表头");
        }
        return pos;
    }

}
