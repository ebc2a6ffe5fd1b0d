/*
 * Parses a UTF-8, comma-separated news table into News objects, one per data row after the header
 * row. Every cell is trimmed first. Rows whose first cell is null are dropped. The second cell
 * becomes the time, read as a full day if possible, otherwise as a month, otherwise left null. The
 * reader, the wrapping InputStreamReader and the stream passed in are closed in a finally block,
 * so the caller's stream is used up by one call.
 */
package com.peldefen.keybox.news.util;

import com.peldefen.keybox.lib.util.CsvUtil;
import com.peldefen.keybox.news.News;
import com.opencsv.CSVReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewsUtil {
    private static final Logger log = LoggerFactory.getLogger(NewsUtil.class);
    private static final Charset CS = StrUtil.CS_UTF8;
    private static final char delemeter = ',';
    private static final String DF_DAY = "yyyy年MM月dd日";
    private static final String DF_MONTH = "yyyy年MM月";

    public static final List<News> readSource(InputStream inputStream){
        List<News> news = new ArrayList<>();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, CS);
        CSVReader csvReader = CsvUtil.getCSVReader(inputStreamReader, delemeter)
                .withSkipLines(1).build();// 从第二行开始，跳过标题
        try {
            Iterator<String[]> iterator = csvReader.iterator();
            String next[];
            // Both formats are created inside the call, so the mutable parse state of each
            // SimpleDateFormat stays local to one invocation.
            DateFormat dfMonth = new SimpleDateFormat(DF_MONTH);
            DateFormat dfDay = new SimpleDateFormat(DF_DAY);
            while (iterator.hasNext()) {
                next = iterator.next();
                for(int i=0;i<next.length;i++){
                    next[i] = StrUtil.trim(next[i]);
                }
                News n = new News();
                n.platform = next[0];
                // A null platform cell skips the whole row, so none of its other cells are read.
                if(n.platform == null){ // 跳过没有平台的行
                    continue;
                }
                String time = next[1];
                if(time != null){
                    try {
                        // The day pattern is tried before the month pattern because
                        // DateFormat.parse(String) reads from the start and ignores trailing text.
                        // A full day string would also match the month pattern and lose its day.
                        n.time = dfDay.parse(time);
                    }catch (ParseException e){
                        try {
                            n.time = dfMonth.parse(time);
                        }catch (ParseException p){
                            // When both patterns fail, the row is still added with a null time;
                            // the bad value is only logged.
                            log.info("csv date error:{}", time);
                        }
                    }
                }
                // Cells 2 to 6 map by fixed position to the event, its source and source link, and
                // the official response and its link.
                n.incidence = next[2];
                n.msgSource = next[3];
                n.msgUrl = next[4];
                n.resp = next[5];
                n.respUrl = next[6];
                news.add(n);
            }
        } finally {
            CommUtil.close(csvReader, inputStreamReader, inputStream);
        }
        return news;
    }
}
