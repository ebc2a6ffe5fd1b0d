/*
 * Account and file helpers. They close the current screen or service and broadcast an exit event,
 * mask keys for display, and keep a recent-account list as numbered strings in a set. They also
 * convert files to and from data URIs, save account images under a per-account folder, describe a
 * date relative to now, and encode pattern passwords. The two account-history methods share the
 * entry format "index:account", where index 0 is the most recent entry.
 */
package com.peldefen.keybox.lib.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.peldefen.keybox.lib.bus.ExitEvent;
import com.peldefen.keybox.utils.FilePathCompatUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.BitmapUtil;
import me.jzn.alib.utils.DateUtil;
import me.jzn.core.beans.Acc;
import me.jzn.core.enums.FileFmt;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.Base64Util;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.IoUtil;
import me.jzn.core.utils.RandUtil;
import me.jzn.framework.utils.BusUtil;
import me.jzn.framework.utils.TmpDebugUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务相关的通用工具类
 * */
public class BizUtil {

    private static final Logger log = LoggerFactory.getLogger(BizUtil.class);

    /**
     * Finishes ctx if it is an Activity and stops it if it is a Service, then posts ExitEvent in
     * every case, including a null ctx.
     */
    public static void exit(Context ctx) {
        if (ctx != null) {
            if (ctx instanceof Activity) {
                ((Activity) ctx).finish();
            }
            if (ctx instanceof Service) {
                ((Service) ctx).stopSelf();
            }
        }
        BusUtil.post(new ExitEvent());
        return;
    }

    /**
     * 将key中间部分替换成★
     * @param key
     * @return
     */
    public static final String replaceWithStar(String key){
        // The whole middle collapses to one star, and more edge characters are kept as the key
        // grows: "abc" becomes "a★c", "abcde" becomes "ab★de", "abcdef" becomes "abc★def", and 11
        // or more keep 3 in front and 4 behind, so "abcdefghijk" becomes "abc★hijk".
        if(key == null || key.length() < 2){
            return key;
        }
        if(key.length() == 2){
            return key.substring(0, 1) + '★';
        }
        if(key.length() < 4){
            StringBuilder sb = new StringBuilder(key);
            sb.replace(1, key.length() - 1, Character.toString('★'));
            return sb.toString();
        }
        // For length 4 the replaced range is empty, so the star is inserted instead: "abcd"
        // becomes "ab★cd".
        if(key.length() < 6){
            StringBuilder sb = new StringBuilder(key);
            sb.replace(2, key.length() - 2, Character.toString('★'));
            return sb.toString();
        }
        if(key.length() < 11){
            StringBuilder sb = new StringBuilder(key);
            sb.replace(3, key.length() - 3, Character.toString('★'));
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder(key);
        sb.replace(3, key.length() - 4, Character.toString('★'));
        return sb.toString();
    }

    /**
     * 将历史用户统一放到pref中
     * 返回编码后的历史用户
     * @param ax
     * @return
     */
    public static Set<String> putAccHistToPref(Acc ax, Set<String> axes) {
        // A Set keeps no order, so recency lives only in the numeric index and sorting on it
        // restores the order; a non-numeric index throws NumberFormatException.
        List<String> list = new ArrayList(axes);
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int o1Idx = Integer.parseInt(KStrUtil.getPrefix(':', o1));
                int o2Idx = Integer.parseInt(KStrUtil.getPrefix(':', o2));
                return o1Idx - o2Idx;
            }
        });
        String axStr = ax.asString();
        // Removes only the first entry whose account text matches ax, so ax is not listed twice
        // once it is re-added in front.
        for (int ii = 0; ii < list.size(); ii++) {
            String str = list.get(ii);
            String tmpAxStr = KStrUtil.getSufix(':', str);
            if (axStr.equals(tmpAxStr)) {
                list.remove(ii);
                break;
            }
        }

        /** 组装字符串 */
        Set<String> newSet = new HashSet<>(list.size() + 1);
        // ax takes index 0 and the rest are renumbered from 1 in their old order: {"0:a","1:b"}
        // with ax b gives {"0:b","1:a"}. The input set is left unchanged.
        newSet.add("0:" + axStr);
        for (int ii = 0; ii < list.size(); ii++) {
            String axString = KStrUtil.getSufix(':', list.get(ii));
            newSet.add((ii + 1) + ":" + axString);
        }
        return newSet;
    }

    /**
     * 从pref中获取账户列表
     * @return
     */
    public static List<Acc> getAccHistFromPref(Set<String> axSet) {
        // Sorts by the same numeric index, then parses each account from the text after the index.
        List<String> list = new ArrayList<>(axSet);
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int o1Idx = Integer.parseInt(KStrUtil.getPrefix(':', o1));
                int o2Idx = Integer.parseInt(KStrUtil.getPrefix(':', o2));
                return o1Idx - o2Idx;
            }
        });
        TmpDebugUtil.debug("acchist:{}", list);

        List<Acc> axList = new ArrayList<>(list.size());
        for (String str : list) {
            str = KStrUtil.getSufix(':', str);
            axList.add(Acc.fromString(str));
        }
        return axList;
    }

    /** 从文件转换为base64 */
    public static String file2Base64(File file) {
        try {
            // Builds "data:<mime>;base64,<data>" with the MIME type looked up from the file
            // suffix. In debug builds a file without a suffix throws first, and a read failure is
            // rethrown unchecked.
            String base64 = Base64Util.encode(FileUtil.readAll(file), true);
            String suffix = FileUtil.getSuffix(file.getName());
            if (ALib.isDebug() && suffix == null) {
                throw new ShouldNotRunHereException("img suffix is null:" + file.getPath());
            }
            return String.format("data:%s;base64,%s", FileFmt.fromSuffix(suffix).getMime(), base64);
        } catch (IOException e) {
            throw new ShouldNotRunHereException("read img error!", e);
        }
    }


    /**  保存文件，文件名用name, 扩展名用dataUri */
    public static File saveFileFromBase64(File fileHome, String name, String dataUri) {
        // Takes the MIME type between the first ':' and the first ';', and the payload after the
        // first ','. "data:image/png;base64,AAAA" gives image/png and AAAA, and the file name is
        // name plus FileFmt's suffix for that type.
        FileFmt fileFmt = FileFmt.fromMime(dataUri.substring(dataUri.indexOf(":") + 1, dataUri.indexOf(";")));
        byte[] data = Base64Util.decode(dataUri.substring(dataUri.indexOf(",") + 1));
        String fileName = name + "." + fileFmt.getSuffix();

        File file = new File(fileHome, fileName);
        try {
            FileUtil.write(file, data);
            return file;
        } catch (IOException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    /**
     * 保存svg文件, 从uri复制到账户的图片目录
     * @param uri
     */
    public static void saveSvg(Acc ax, Uri uri) {
        // The name is the current millis cast to int, plus three random characters and ".png"; the
        // random part lowers the chance that two saves in the same millisecond clash.
        int time = (int) System.currentTimeMillis();
        String fileName = time + RandUtil.randString(3) + ".png";
        File imgFile = new File(PathRuleUtil.getImgHome(ax), fileName);
        FileUtil.createParentDir(imgFile);
        try {
            // Copies the content at uri into the new file; a missing source is rethrown unchecked
            // with the uri in the message.
            InputStream in = FilePathCompatUtil.getInputStream(uri);
            OutputStream out = new FileOutputStream(imgFile);
            IoUtil.writeAll(in, out);
        } catch (FileNotFoundException e) {
            throw new ShouldNotRunHereException("文件不存在,uri:" + uri);
        }
    }

    public static void saveImg(Acc ax, Bitmap bitmap) {
        // Debug builds only: compresses the bitmap to PNG in memory and throws if it exceeds 65536
        // bytes (64K); release builds skip this check.
        if (ALib.isDebug()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            MiscUtil.saveNotRecycle(bitmap, Bitmap.CompressFormat.PNG, 100, bos);
            if (bos.size() > 65536) {
                throw new IllegalStateException("img太大了:" + (bos.size() / 1024) + "K");
            }
        }
        int time = (int) System.currentTimeMillis();
        String fileName = time + RandUtil.randString(3) + ".png";
        File imgFile = new File(PathRuleUtil.getImgHome(ax), fileName);
        FileUtil.createParentDir(imgFile);

        try {
            // Uses the same naming as saveSvg, then writes the bitmap as PNG at quality 100.
            FileOutputStream fileOutputStream = new FileOutputStream(imgFile);
            BitmapUtil.save(bitmap, Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    /**
     * 显示相对当前时间的描述，超过一年返回null
     */
    public static String showTimeString(Date timestamp) {
        Date currentDate = new Date();

        // A future timestamp gets '后' wording and a past one gets '前'; all intervals below are
        // absolute.
        boolean isRemain = timestamp.after(currentDate);

        char tmpChar = isRemain ? '后' : '前';

        // 计算时间间隔（毫秒）
        long diff = Math.abs(currentDate.getTime() - timestamp.getTime());

        // 小于1分钟
        if (diff < 60 * 1000) {
            return isRemain ? "即将" : "刚刚";
        }
        // 小于1小时
        else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + "分钟" + tmpChar;
        }
        // 小于1天
        else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + "小时" + tmpChar;
        }

        // 按今天0点计算间隔
        long todayStartMillis = DateUtil.getDateStart(currentDate).getTime();
        // Past one day, the count runs from a midnight, not from now: from tomorrow's midnight for
        // future times and back from today's midnight for past ones. At 10:00, yesterday 08:00
        // gives 16 hours, tmp 1 and "昨天", while two days ago at 08:00 gives 40 hours, tmp 2 and
        // "前天".
        diff = isRemain ? (timestamp.getTime() - (todayStartMillis + 24 * 60 * 60 * 1000)) : (todayStartMillis - timestamp.getTime());

        // 31 days in milliseconds, 2,678,400,000, overflows int, so the month and year limits use
        // long literals; the week and day limits fit in int.
        if (diff > 365 * 24 * 60 * 60 * 1000l) {
            return null;
        }

        // 不少于31天，按月
        else if (diff >= 31 * 24 * 60 * 60 * 1000L) {
            // Once 31 days are reached, months count as 30-day spans, so 45 days gives "1月".
            return (diff / (30 * 24 * 60 * 60 * 1000L)) + "月" + tmpChar;
        }
        // 不少于7天，按周
        else if (diff >= 7 * 24 * 60 * 60 * 1000) {
            return (diff / (7 * 24 * 60 * 60 * 1000)) + "周" + tmpChar;
        }
        // 小于7天
        else {
            // Counts whole days past the midnight plus one, because that midnight is already a day
            // away: 0 full days gives 明天 or 昨天, and 1 gives 后天 or 前天.
            long tmp = (diff / (24 * 60 * 60 * 1000)) + 1;
            if (tmp == 1) {
                return isRemain ? "明天" : "昨天";
            }
            else if (tmp == 2) {
                return isRemain ? "后天" : "前天";
            }
            else {
                return tmp + "天" + tmpChar;
            }
        }
    }

    /**
     * Looks up the MIME type from the file name's suffix.
     */
    public static String getMimeByFileName(String fullName) {
        String suffix = FileUtil.getSuffix(fullName);
        return FileFmt.fromSuffix(suffix).getMime();
    }

    /**
     * Prefixes the joined pattern with "_9_"; a null or empty pattern gives null.
     */
    public static String toPtnString(List<Integer> ptn) {
        if (ptn != null && ptn.size() > 0) {
            /** 模式密码前缀标识为_9_ */
            return "_9_" + KStrUtil.join(ptn);
        }
        return null;
    }

    /**
     * 解码模式字符串
     * @param ptn
     */
    public static List<Integer> toPtnList(String ptn) {
        // Drops the three-character prefix and reads each remaining character as one digit, so
        // each value is 0-9 and any non-digit throws NumberFormatException.
        String axPtn = ptn.substring(3);
        List<Integer> pwdList = new ArrayList<>(axPtn.length());
        for (char ch : axPtn.toCharArray()) {
            int aa = Integer.valueOf(Character.toString(ch));
            pwdList.add(aa);
        }
        return pwdList;
    }
}
