/*
 * Validates and imports a grouped CSV whose header row uses the nine titles in TITLE_ARR, in any
 * order, and returns its rows as ExPasswordGroup arrays. getTitleArr reads only the first
 * non-empty row. checkFormat walks the whole file and reports the first rule broken. doImport
 * rereads the file into ExPassword records bucketed by group. Every method reads from the start
 * and ends by passing the stream to CommUtil.close, so each call needs its own stream; doImport
 * relies on checkFormat having passed for the same content.
 */
package com.peldefen.keybox.compat10.importcsv;

import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CvsImportUtil {
    public static final Logger log = LoggerFactory.getLogger(CvsImportUtil.class);

    /**
     * Slot order used throughout, as read by doImport: 0 group, 1 name, 2 to 5 account, phone,
     * email and ID card, 6 password, 7 url, 8 remark.
     */
    private static final String[] TITLE_ARR = new String[]{"分组", "名称", "账号", "手机号", "邮箱", "身份证", "密码", "url", "备注"};

    /**
     * Returns the first non-empty row with each cell trimmed, or null when the file has none. The
     * row is not checked against TITLE_ARR.
     */
    public static String[] getTitleArr(InputStream is, Charset charset, char separator) {
        CSVReader reader = null;
        InputStreamReader isReader = null;
        try {
            isReader = new InputStreamReader(is, charset);
            CSVReaderBuilder builder = CsvUtil.getCSVReader(isReader, separator);
            reader = builder.build();
            Iterator<String[]> iterator = reader.iterator();
            String[] line;
            while (iterator.hasNext()) {
                line = iterator.next();
                if (line == null || line.length == 0) continue;
                for (int i = 0; i < line.length; i++) {
                    line[i] = StrUtil.trim(line[i]);
                }
                return line;
            }
            return null;
        } finally {
            CommUtil.close(reader, isReader, is);
        }
    }

    /**
     * Rejects a header with no recognised title or no password column. Also rejects any data row
     * missing password, group or name, or having none of slots 2 to 5, and a file with no data
     * rows.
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
                if (tableTitlePos == null) {
                    //找到表头的位置，用于定位其他数据
                    tableTitlePos = _findTableHeadIdx(line);
                    //解析表头的格式正确否
                    if(tableTitlePos[6]<0){
                        throw new BadFormatException("列表没有密码项，请修改后再次导入!");
                    }
                    continue;//不用检查表头
                }

                //根据表头的位置，把line还原到与TITLE_ARR同样顺序
                String[] orderedLine = _resortLine(line, tableTitlePos);
                //解析各行的格式正否
                if (orderedLine[6] == null) {
                    throw new BadFormatException("列表中存在没有[密码]的条目，请修改后再次导入!");
                }
                if (orderedLine[0] == null) {
                    throw new BadFormatException("列表中存在没有[分组]的条目，请修改后再次导入!");
                }
                if (orderedLine[1] == null) {
                    throw new BadFormatException("列表中存在没有[名称]的条目，请修改后再次导入!");
                }
                if (orderedLine[2] == null
                        && orderedLine[3] == null
                        && orderedLine[4] == null
                        && orderedLine[5] == null) {
                    // A row passes with any one of the four identity slots, for example only a
                    // phone. It fails only when all four are null.
                    throw new BadFormatException("列表中存在[账号/手机号/邮箱/身份证]都没有的条目，请修改后再次导入!");
                }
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
     * Groups rows by slot 0 in a LinkedHashMap, so groups come out in the order their name first
     * appears. Rows in groups A, B, A give [A with two entries, B with one].
     */
    public static ExPasswordGroup[] doImport(InputStream is, Charset charset, char separator) {
        CSVReader reader = null;
        InputStreamReader isReader = null;
        try {
            isReader = new InputStreamReader(is, charset);
            CSVReaderBuilder builder = CsvUtil.getCSVReader(isReader, separator);
            reader = builder.build();
            int[] tableTitlePos = null;
            //以下所有的逻辑在checkFormat()中已经保证了它的正确性
            Map<String, List<ExPassword>> listMap = new LinkedHashMap<>();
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
                // Rows whose trimmed group cells are equal share one list. A passed checkFormat
                // means this key is not null.
                String groupName = orderedLine[0];
                List<ExPassword> list = listMap.get(groupName);
                if (list == null) {
                    list = new ArrayList<>();
                    listMap.put(groupName, list);
                }
                if (Core.isDebug()) {
                    log.error("CSV BODY: " + line.length + " columns");
                }
                ExPassword pwd = new ExPassword();
                // Starts at 1 because slot 0, the group, goes to the ExPasswordGroup instead. The
                // following assignments must keep TITLE_ARR order through slot 8.
                int idx = 1;
                pwd.name = orderedLine[idx++];
                pwd.account = orderedLine[idx++];
                pwd.bindPhone = orderedLine[idx++];
                pwd.bindEmail = orderedLine[idx++];
                pwd.bindIdCard = orderedLine[idx++];
                pwd.password = orderedLine[idx++];
                pwd.url = orderedLine[idx++];
                pwd.remark = orderedLine[idx++];
                list.add(pwd);
            }
            return _doImport2(listMap);
        } catch (BadFormatException e) {
            // Header lookup is the only source of this exception, and checkFormat already accepted
            // the same header.
            throw new ShouldNotRunHereException("已经检查过了，不应该抛出任何异常");
        } finally {
            CommUtil.close(reader, isReader, is);
        }
    }

    /**
     * Turns each map entry into an ExPasswordGroup named by its key and holding its list as an
     * array, keeping the map's iteration order.
     */
    private static final ExPasswordGroup[] _doImport2(Map<String, List<ExPassword>> map) {
        List<ExPasswordGroup> list = new ArrayList<>(map.size());
        Iterator<Map.Entry<String, List<ExPassword>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ExPassword>> entry = iterator.next();
            ExPasswordGroup group = new ExPasswordGroup();
            group.name = entry.getKey();
            group.passwords = entry.getValue().toArray(new ExPassword[0]);
            list.add(group);
        }
        return list.toArray(list.toArray(new ExPasswordGroup[0]));
    }

    //调换位置，把它还原成与TITLE_ARR一样的顺序位置
    private static final String[] _resortLine(String[] line, int[] pos) {
        // Slot i receives line[pos[i]]. A column absent from the header, or one past the end of a
        // short row, leaves its slot null.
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
        // Matches each title exactly and case-sensitively against the trimmed header cells, and
        // the first matching cell wins. Throws only when no title matches. A header naming only
        // url therefore passes here, and the password check in checkFormat then rejects it.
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
