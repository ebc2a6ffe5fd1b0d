/*
 * Reads a UTF-8, comma-separated version table into VerDetail records, skipping the header row.
 * readSource keeps every row but fills only the version from cell 0 and the time from cell 4.
 * readByVersion scans for the first row whose trimmed version equals the argument and also fills
 * detail and problem. Both methods trim every cell and close the reader and the stream passed in
 * inside a finally block, so each stream serves one call.
 */
package com.peldefen.keybox.subact.util;

import com.peldefen.keybox.lib.util.CsvUtil;
import com.opencsv.CSVReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.frwext.base.activities.BaseUpdateListActivity.VerDetail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerDetailUtil {
    private static final Logger log = LoggerFactory.getLogger(VerDetailUtil.class);
    private static final Charset CS = StrUtil.CS_UTF8;
    private static final char delemeter = ',';
    private static final String DF_MONTH = "yyyy年MM月";

    public static final List<VerDetail> readSource(InputStream inputStream){
        List<VerDetail> datas = new ArrayList<>();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, CS);
        CSVReader csvReader = CsvUtil.getCSVReader(inputStreamReader, delemeter)
                .withSkipLines(1).build();// 从第二行开始，跳过标题
        try {
            Iterator<String[]> iterator = csvReader.iterator();
            String next[];
            DateFormat dfMonth = new SimpleDateFormat(DF_MONTH);
            while (iterator.hasNext()) {
                next = iterator.next();
                for(int i=0;i<next.length;i++){
                    next[i] = StrUtil.trim(next[i]);
                }
                VerDetail d = new VerDetail();
                d.ver = next[0];
                // Detail and problem, cells 2 and 3, are left unset in this listing; cell 1 is
                // read by neither method.
                d.time = next[4];
                datas.add(d);
            }
        } finally {
            CommUtil.close(csvReader, inputStreamReader, inputStream);
        }
        return datas;
    }

    public static final VerDetail readByVersion(InputStream inputStream, String version){
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, CS);
        CSVReader csvReader = CsvUtil.getCSVReader(inputStreamReader, delemeter)
                .withSkipLines(1).build();// 从第二行开始，跳过标题
        try {
            Iterator<String[]> iterator = csvReader.iterator();
            String next[];
            while (iterator.hasNext()) {
                next = iterator.next();
                for(int i=0;i<next.length;i++){
                    next[i] = StrUtil.trim(next[i]);
                }
                String ver = next[0];
                // The match is exact and case-sensitive against the trimmed cell. The scan stops
                // at the first match, so later rows with the same version are ignored.
                if(version.equals(ver)){
                    VerDetail d = new VerDetail();
                    d.ver = ver;
                    d.detail = next[2];
                    d.problem = next[3];
                    d.time = next[4];
                    // Returning from inside the try still runs the finally block, so the streams
                    // are closed on the match path too.
                    return d;
                }
            }
        } finally {
            CommUtil.close(csvReader, inputStreamReader, inputStream);
        }
        // Null means no data row matched, including a table with only a header row.
        return null;
    }

}
