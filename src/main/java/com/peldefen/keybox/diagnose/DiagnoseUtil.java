/*
 * Builds a device-level diagnostic report as text lines. In order, it covers a marker file, the
 * keybox_mk_default preference, the device key, the given and current accounts, the account
 * history, the special preference files, and then one section per account hash found among
 * preference and database files. Each account section comes from DiagnoseUnamedUtil.diagnoseAcc.
 * The password is passed only for the hash that matches the given account. The report stops early
 * when the keybox_mk_default file is missing.
 */
package com.peldefen.keybox.diagnose;

import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.utils.OpLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jzn.alib.ALib;
import me.jzn.alib.pref.MkPref;
import me.jzn.alib.pref.Pref;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.JoinUtil;
import me.jzn.core.utils.StrUtil;

public class DiagnoseUtil {


    /**
     * 传入的acc是需要强制检测密码正确与否的
     */
    public static List<String> diagnose(Acc acc, Pwd pwd) {
        List<String> list = new ArrayList<>();
        {
            // Only the existence of this file is reported; its contents are not read.
            File fNeverWrite = new File(ALib.app().getFilesDir(), ".NEVER_WRITE_THIS.txt");
            if (fNeverWrite.exists()) {
                list.add("NEVER_WRITE_THIS存在!");
            } else {
                list.add("NEVER_WRITE_THIS不存在!");
            }
        }
        {
            File fDefault = AndrPathUtil.getPrefFile("keybox_mk_default");
            // Without this file the report ends here with two lines, and no account sections are
            // produced.
            if (!fDefault.exists()) {
                list.add("keybox_mk_default不存在!");
                return list;
            }
        }
        {
            byte[] devKey = PrefUtil.getDeviceKey();
            if (devKey == null) {
                list.add("没有devicekey!");
            } else {
                list.add("devicekey OK!");
            }
        }
        String oriHash = null;
        if (acc != null) {
            // An account's hash is the hex of CRC32 over its UTF-8 value; it is matched against
            // the hashes found on disk below.
            oriHash = ByteUtil.toHex(HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(acc.value)));
            list.add(String.format("输入用户:%s[%s]", acc.value, oriHash));
        }
        Acc curAcc = PrefUtil.getAcc();
        if (curAcc == null) {
            list.add("没有当前用户!");
        } else {
            list.add(String.format("当前用户:%s", curAcc.value));
        }
        List<Acc> accHists = PrefUtil.getAccHist();
        if (accHists == null || accHists.size() == 0) {
            list.add("没有历史用户!");
        } else {
            List<String> list2 = new ArrayList<>();
            for (Acc a : accHists) {
                // History entries use the same CRC32 hash, so they can be matched by eye against
                // the per-account sections.
                String hash = ByteUtil.toHex(HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(a.value)));
                list2.add(String.format("%s[%s]", a.value, hash));
            }
            list.add("历史用户:\n" + JoinUtil.join(",", list2));
        }
        List<String> sList = _diagnoseSpecialPref();
        list.addAll(sList);
        list.add("===============================");
        Set<String> accHashs = _findAllHash();
        for (String accHash : accHashs) {
            List<String> tList = null;
            // Only the section whose hash equals the given account's hash receives pwd. When acc
            // is null, oriHash stays null and no section gets it.
            if (accHash.equals(oriHash)) {
                //accName的hash一致,才能去探测密码相关
                tList = DiagnoseUnamedUtil.diagnoseAcc(accHash, pwd);
            } else {
                tList = DiagnoseUnamedUtil.diagnoseAcc(accHash, null);
            }
            if (tList != null) {
                list.addAll(tList);
            }
        }
        return list;
    }

    /**
     * @return 目前已经创建过的账号
     */
    private static Set<String> _findAllHash() {
        // A Set is used, so an account found in both preference and database files yields one
        // section.
        Set<String> set = new HashSet<>();
        {
            File prefDir = AndrPathUtil.getPrefDir();
            File[] fs = prefDir.listFiles();
            if (fs != null) {
                for (File f : fs) {
                    String name = f.getName();
                    // These three fixed files share the prefixes but carry no account hash, so
                    // they are skipped.
                    if (name.equals("keybox_mk_default.xml") || name.equals("keybox_mk__default.xml")
                            || name.equals("keybox_mk_legacy.xml")) {
                        continue;
                    }
                    if (name.startsWith("keybox_mk_")
                            || name.startsWith("keybox_plain_")) {
                        //"keybox_mk_xxx.xml" -> "xxx"
                        String hash = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf(".xml"));
                        set.add(hash);
                    }
                }
            }
        }
        File[] fs2 = AndrPathUtil.getDbDir().listFiles();
        if (fs2 != null) {
            for (File dbF : fs2) {
                String name = dbF.getName();
                // SQLite's -shm and -wal sidecar files belong to the same database and are
                // excluded so they add no extra entry. The hash is everything after "keybox-a".
                if (name.startsWith("keybox-a")
                        && !name.endsWith("-shm")
                        && !name.endsWith("-wal")) {
                    String hash = name.substring(name.indexOf("keybox-a") + "keybox-a".length());
                    set.add(hash);
                }
            }
        }
        return set;
    }

    private static List<String> _diagnoseSpecialPref() {
        List<String> list = new ArrayList<>();
        {
            //偏好配置
            Pref pref = Pref.def();
            // Each block decodes a preference only when its file exists, so missing files add no
            // lines.
            File f = AndrPathUtil.getPrefFile(pref.getName());
            if (f.exists()) {
                List<String> list2 = DiagnoseHelper.decodePref(pref);
                list.addAll(list2);
            }
        }
        {
            //默认密码配置
            File f = AndrPathUtil.getPrefFile("keybox_mk_default");
            if (f.exists()) {
                // The default file is decoded through PrefUtil.sysMkPref() rather than by opening
                // a new MkPref.
                List<String> list2 = DiagnoseHelper.decodePref(PrefUtil.sysMkPref());
                list.addAll(list2);
            }
        }
        {
            //旧版密码配置
            File f = AndrPathUtil.getPrefFile("keybox_mk__default");
            if (f.exists()) {
                MkPref pref = null;
                // Opening this MkPref can throw MasterKeyChangedExeption. In that case the event
                // is logged through OpLogUtil and the block adds no lines.
                try {
                    pref = new MkPref("keybox_mk__default");
                }catch (MkPref.MasterKeyChangedExeption e){
                    OpLogUtil.log_mk_chg("keybox_mk__default");
                }
                if (pref != null) {
                    List<String> list2 = DiagnoseHelper.decodePref(pref);
                    list.addAll(list2);
                }
            }
        }
        {
            //legacy密码配置
            File f = AndrPathUtil.getPrefFile("keybox_mk_legacy");
            if (f.exists()) {
                MkPref pref = null;
                try {
                    // Handled in the same way as the previous block: on MasterKeyChangedExeption
                    // the event is logged and no lines are added.
                    pref = new MkPref("keybox_mk_legacy");
                }catch (MkPref.MasterKeyChangedExeption e){
                    OpLogUtil.log_mk_chg("keybox_mk_legacy");
                }
                if (pref != null) {
                    List<String> list2 = DiagnoseHelper.decodePref(pref);
                    list.addAll(list2);
                }
            }
        }
        return list;
    }
}
