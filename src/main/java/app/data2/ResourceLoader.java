/*
 * Runs one of several load jobs, chosen by kind, when called: it parses the bundled news CSV into
 * CsvEntry objects, returns SignatureChecker's result, parses the version CSV into VersionEntry
 * objects in reverse order, joins log files into one text, lists installed apps as AppInfoItem
 * objects, or returns a fixed empty value. Each CSV job skips one header row, trims every cell and
 * closes its three readers in a finally block, so they are closed even when a row throws.
 */
package app.data2;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.logo.AppInfoItem;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.StrUtil;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import app.keybox.util.OpLog;
import app.keybox.util.SignatureChecker;
import version.VersionEntry;
import me.jzn.alib.ALib;
import app.results.EmptyObject;
import app.results.EmptyResult;
import app.sort.FileTimeComparator;
import app.util.AppUtils;
import util.CommonUtils;
import app.util2.RawResourceUtils;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.App;
import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ResourceLoader implements Callable {

    /**
     * Selects the job that call() runs. Values 0 to 7 have their own cases, and any other value
     * returns EmptyResult.instance.
     */
    public final int kind;

    public ResourceLoader(int kind){
        this.kind=kind;
    }

    @Override
    public Object call() throws IOException {
        switch (kind){
            case 0:
                // The raw news resource is read as UTF-8 through a CSVReader from AppGlobals.
                InputStream in= RawResourceUtils.resources.openRawResource(R.raw.news);
                List<CsvEntry> out= new ArrayList<>();

                InputStreamReader reader = new InputStreamReader(in, StrUtil.CS_UTF8);
                CSVReaderBuilder builder = AppGlobals.newCsvReaderBuilder(reader);
                // skip the header row
                builder.withSkipLines(1);
                CSVReader csv = builder.build();
                try {
                    Iterator iterator=csv.iterator();
                    // A date is tried with the full day pattern first and then with year and month
                    // only. For example, "2020年05月" fails the first pattern and parses to the
                    // first day of that month.
                    DateFormat format1=new SimpleDateFormat("yyyy年MM月");
                    DateFormat format=new SimpleDateFormat("yyyy年MM月dd日");
                    while (iterator.hasNext()) {
                        // Each row needs at least seven columns. A shorter row makes value[6]
                        // throw, which ends the whole read after the finally block closes the
                        // readers.
                        String[] value=(String[])iterator.next();
                        for(int i=0;i<value.length;++i){
                            value[i]=StrUtil.trim(value[i]);
                        }
                        CsvEntry entry=new CsvEntry();
                        entry.title=value[0];
                        // A row with a null title is dropped before any other column is read.
                        if(entry.title==null){
                            continue;
                        }
                        String dateText=value[1];
                        if(dateText!=null) {
                            try {
                                entry.date=format.parse(dateText);
                            } catch (ParseException e) {
                                try {
                                    entry.date=format1.parse(dateText);
                                } catch (ParseException e2) {
                                    // An unparsable date is only logged, and the row is still kept
                                    // with date null.
                                    ALib.log().info("csv date error:{}",dateText);
                                }
                            }
                        }
                        entry.detail=value[2];
                        entry.source=value[3];
                        entry.link=value[4];
                        entry.memo=value[5];
                        entry.tags=value[6];
                        out.add(entry);
                    }
                } finally {
                    CommUtil.close(csv,reader,in);
                }
                return out;
            case 1:
                return SignatureChecker.isSignatureTampered();
            case 2:
                // This reads the version table in the same way as case 0. Only column 0 (name) and
                // column 4 (content) are used, so a row needs at least five columns.
                in=RawResourceUtils.resources.openRawResource(R.raw.ver_detail);
                List<VersionEntry> versions=new ArrayList<>();
                reader=new InputStreamReader(in, StrUtil.CS_UTF8);
                builder=AppGlobals.newCsvReaderBuilder(reader);
                // skip the header row
                builder.withSkipLines(1);
                csv=builder.build();
                try {
                    Iterator iterator=csv.iterator();
                    new SimpleDateFormat("yyyy年MM月");
                    while (iterator.hasNext()) {
                        String[] value=(String[])iterator.next();
                        for(int i=0;i<value.length;++i){
                            value[i]=StrUtil.trim(value[i]);
                        }
                        VersionEntry entry=new VersionEntry();
                        entry.name=value[0];
                        entry.content=value[4];
                        versions.add(entry);
                    }
                } finally {
                    CommUtil.close(csv,reader,in);
                }
                // Reverses file order, so the last CSV row ends up first in the returned list.
                Collections.reverse(versions);
                return versions;
            case 3:
                // Sorts every file in the directory of the app log file with FileTimeComparator.
                // The text is then built with the op log lines first and each log file's lines
                // after, and each block is followed by a separator line that names it.
                File file=((App) AppUtils.appContext).logFile;
                File[] logs=file.getParentFile().listFiles();
                Arrays.sort(logs,new FileTimeComparator(file,0));

                List<String> list=new ArrayList<>(64);
                file=OpLog.logFile;
                if(file.exists()) {
                    list.addAll(FileUtil.readUtf8(file));
                    list.add("========== OP LOG ==========");
                }
                for (File f : logs) {
                    List<String> val=FileUtil.readUtf8(f);
                    list.addAll(val);
                    list.add("========== "+f.getName()+" ==========");
                }
                // The list is empty only when the op log is missing and the directory listing is
                // empty, and in that case null is returned instead of an empty string.
                return list.size()==0?null:TextUtils.join("\n",list);
            case 4:
                // Asks the package manager for all installed applications with flag 128. Only
                // packages whose flags share no bit with the mask below are kept.
                List<ApplicationInfo> installedApplications=AppUtils.appContext.getPackageManager()
                        .getInstalledApplications(128);
                List<AppInfoItem> apps=new ArrayList<>(installedApplications.size());
                for (ApplicationInfo info : installedApplications) {
                    // only apps without any of these flags
                    if ((0x1000111 & info.flags) == 0) {
                        // A package with a LogoRes match gets an item built from that resource.
                        // Every other kept package gets one built from its ApplicationInfo.
                        LogoRes res=CommonUtils.findLogoRes(info.packageName);
                        if (res != null) {
                            apps.add(new AppInfoItem(res));
                            continue;
                        }
                        apps.add(new AppInfoItem(info));
                    }
                }
                // An empty result is returned as null, not as an empty list.
                return apps.size()==0?null:apps;
            // Cases 5 to 7 return shared empty values without any I/O.
            case 5:
                return Collections.emptyList();
            case 6:
                return Collections.emptyMap();
            case 7:
                return EmptyObject.instance;
            default:return EmptyResult.instance;
        }
    }
}
