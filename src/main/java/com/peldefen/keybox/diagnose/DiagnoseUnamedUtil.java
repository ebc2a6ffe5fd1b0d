/*
 * Builds readable diagnostic lines for one account, identified by a hash that names its public
 * preference file, private preference file and database. diagnoseAcc reports which of the three
 * exist, then adds token checks, password checks when a Pwd is given, and dumps of both preference
 * files, and closes with a separator line. Most token reads and decodes are wrapped so that a
 * failure becomes a report line and later checks still run. DiagnoseHelper tests keys against the
 * database and formats values and check marks.
 */
package com.peldefen.keybox.diagnose;

import com.peldefen.keybox.lib.prefs.PrivatePref;
import com.peldefen.keybox.lib.prefs.PublicPref;
import com.peldefen.keybox.lib.util.BizCipherUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.JoinUtil;

class DiagnoseUnamedUtil {

    /**
     * TOKEN是用来解密KEY的
     */
    public static List<String> diagnoseAcc(String prefHash, Pwd pwd) {
        List<String> list = new ArrayList<>();
        list.add("####### hash="+prefHash+" ###########");
        // All three names come from the same hash; DiagnoseUtil._findAllHash recovers the hash
        // from these same prefixes.
        PublicPref pp = new PublicPref("keybox_plain_" + prefHash);
        boolean isPublicPrefExist = AndrPathUtil.getPrefFile(pp.getPrefName()).exists();
        PrivatePref priPref = new PrivatePref("keybox_mk_" + prefHash);
        boolean isPriPrefExist = AndrPathUtil.getPrefFile(priPref.getPrefName()).exists();
        String dbName = "keybox-a" + prefHash;
        list.add(String.format("exist--db:%s/pub:%s/priv:%s",
                DiagnoseHelper.checkMark(DiagnoseHelper.isDbExist(dbName)),
                DiagnoseHelper.checkMark(isPublicPrefExist), DiagnoseHelper.checkMark(isPriPrefExist)));
        // Token checks read the private preference, so they run only when its file exists.
        if (isPriPrefExist) {
            List<String> tList = _checkTokenSelf(priPref,dbName);
            list.addAll(tList);
        }
        // Password results are joined into one space-separated line. Without a password, a
        // placeholder line is added in its place.
        if (pwd != null) {
            List<String> matchList  = _checkPass(priPref, dbName, pwd);
            list.add(JoinUtil.join(" ",matchList));
        }else{
            list.add("no pwd,就不显示本密码信息了");
        }

        if (isPublicPrefExist) {
            List<String> pList = _checkPubKey(pp);
            list.addAll(pList);
        }
        if (isPriPrefExist) {
            List<String> prList = _checkPrivKey(priPref);
            list.addAll(prList);
        }
        list.add("################################");
        return list;
    }

    /**
     * 只确保token是否有意义
     */
    private static List<String> _checkTokenSelf(PrivatePref pref,String dbName) {
        List<String> list = new ArrayList<>();
        // Three stored values are read one at a time: the token, the export key and the autofill
        // key. Each read or decode failure is turned into a line.
        byte[] token = pref.getToken();
        byte[] key = null;
        if (token != null) {
            try {
                key = BizCipherUtil.decodeKeyFromToken(token);
            }catch (Throwable e){
                // A ShouldNotRunHereException is unwrapped, and the message of its cause is
                // reported.
                list.add("decode token error:" + (e instanceof ShouldNotRunHereException ? e.getCause() : e).getMessage());
            }
            if(key!=null) {
                // The decoded key is tested against the database and against the stored key hash.
                // Both results are shown as check marks next to the key's hex.
                boolean ok = DiagnoseHelper.isKeyOk(dbName, key);
                String keyHex = DiagnoseHelper.toString(key);
                boolean isSame = pref.equalsKeyHash(key);
                list.add(String.format("tK[%s]:db%s,khash%s", keyHex, DiagnoseHelper.checkMark(ok), DiagnoseHelper.checkMark(isSame)));
            }
        }
        byte[] expToken = null;
        try {
            expToken = pref.getExportKey();
        }catch (Throwable e){
            list.add("decode expToken error:" + (e instanceof ShouldNotRunHereException ? e.getCause() : e).getMessage());
        }
        if(expToken!=null) {
            // The export key gets only a presence line here, because it depends on the password
            // and is compared in _checkPass.
            list.add("有expK，不过只与pwd有关。");
        }
        byte[] afToken = null;
        try {
            afToken = pref.getKeyFromAutofillToken();
        }catch (Throwable e){
            list.add("decode afToken error:" + (e instanceof ShouldNotRunHereException ? e.getCause() : e).getMessage());
        }
        if(afToken!=null) {
            // The autofill value is used as a key directly, with no token decoding step.
            boolean ok = DiagnoseHelper.isKeyOk(dbName, afToken);
            String keyHex = DiagnoseHelper.toString(afToken);
            boolean isSame = pref.equalsKeyHash(afToken);
            list.add(String.format("afK[%s]:db%s,khash%s", keyHex, DiagnoseHelper.checkMark(ok), DiagnoseHelper.checkMark(isSame)));
        }
        return list;
    }

    /**
     * 校验pass是否正确
     * @param pwd 上下文密码
     */
    private static List<String> _checkPass(PrivatePref pref,String dbName, Pwd pwd) {
        // The password is derived into a database key once. That key is compared with the decoded
        // token, the autofill key and the database itself.
        byte[] pKey = BizCipherUtil.encodePwdToDbKey(pwd);
        List<String> list = new ArrayList<>();
        String pKeyHex = DiagnoseHelper.toString(pKey);
        list.add("pKey:"+pKeyHex);
        byte[] token = pref.getToken();
        if(token!=null){
            try {
                byte[] tk = BizCipherUtil.decodeKeyFromToken(token);
                if (Arrays.equals(pKey, tk)) {
                    list.add("pass=token" + DiagnoseHelper.checkMark(true));
                } else {
                    list.add("pass!=token" + DiagnoseHelper.checkMark(false));
                }
            }catch (Throwable e){
                //不影响后续流程
                list.add("token error" +DiagnoseHelper.checkMark(false));
            }
        }
        byte[] expToken = null;
        try {
            expToken = pref.getExportKey();
            if(expToken!=null){
                // The export value comes from a separate derivation of the password, so it is
                // compared with expK rather than pKey.
                byte[] expK = BizCipherUtil.encodeKeyToExport(pwd);
                if (Arrays.equals(expK, expToken)) {
                    list.add("pass=expToken" + DiagnoseHelper.checkMark(true));
                } else {
                    list.add("pass!=expToken" + DiagnoseHelper.checkMark(false));
                }
            }
        }catch (Throwable e){
            //不影响后续流程
            list.add("expToken error" +DiagnoseHelper.checkMark(false));
        }
        byte[] afToken = null;
        try {
            afToken = pref.getKeyFromAutofillToken();
            if(afToken!=null){
                if (Arrays.equals(pKey, afToken)) {
                    list.add("pass=afToken" + DiagnoseHelper.checkMark(true));
                } else {
                    list.add("pass!=afToken" + DiagnoseHelper.checkMark(false));
                }
            }
        }catch (Throwable e){
            //不影响后续流程
            list.add("afToken error" +DiagnoseHelper.checkMark(false));
        }
        // The database check runs whether or not any tokens are stored.
        if(DiagnoseHelper.isKeyOk(dbName,pKey)){
            list.add("pass=db" + DiagnoseHelper.checkMark(true));
        }else{
            list.add("pass!=db" + DiagnoseHelper.checkMark(false));
        }
        return list;
    }

    private static List<String> _checkPubKey(PublicPref pref) {
        List<String> list = new ArrayList<>();
        list.add("======== "+ pref.getPrefName() +"========");
        // Every entry is listed, and keys are lowercased with Locale.ROOT so the output does not
        // depend on the device locale.
        Map<String, ?> map = pref.getPref().getAll();
        int sz = map.size();
        if(sz==0){
            list.add("pubPref isEmpty!");
        }else {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                list.add(DiagnoseHelper.toPrefString(e.getKey().toLowerCase(Locale.ROOT), e.getValue()));
            }
        }
        list.add("================");
        return list;
    }

    private static List<String> _checkPrivKey(PrivatePref pref) {
        List<String> list = new ArrayList<>();
        list.add("======== "+ pref.getPrefName() +"========");
        Map<String, ?> map = pref.getPref().getAll();
        int sz = map.size();
        if(sz==0){
            list.add("privPref isEmpty!");
        }else {
            List<String> list2 = new ArrayList<>();
            //用来表示:是特殊内容的
            final String FLAG_S="■";
            // The seven known token and hash keys are not printed with their values. Their short
            // labels are gathered in list2 and joined with FLAG_S into one line after the other
            // entries, e.g. TOKEN and KEY_HASH give "t■k_h" in map iteration order.
            for (Map.Entry<String, ?> e : map.entrySet()) {
                String k = e.getKey();
                if("KEY_HASH".equals(k)){
                    list2.add("k_h");
                }else if("TOKEN".equals(k)){
                    list2.add("t");
                }else if("AUTOFILL_TOKEN".equals(k)){
                    list2.add("af_t");
                }else if("EXPORT_TOKEN".equals(k)){
                    list2.add("exp_t");
                }
                // ptn_hash
                else if("PTN_HASH".equals(k)){
                    list2.add("ptn_hash");
                }
                //ptn_logintoken
                else if("PTN_LOGIN_TOKEN".equals(k)){
                    list2.add("ptn_t");
                }
                //ptn_keyed
                else if("PTN_KEYED".equals(k)){
                    list2.add("t_ptn");
                }else{
                    // Any other key is printed with its value, as in _checkPubKey.
                    list.add(DiagnoseHelper.toPrefString(k.toLowerCase(Locale.ROOT), e.getValue()));
                }
            }
            list.add(JoinUtil.join(FLAG_S,list2));
        }
        list.add("================");
        return list;
    }

}
