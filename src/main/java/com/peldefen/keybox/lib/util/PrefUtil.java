/*
 * Stores app-wide settings in one master-key protected Pref named "keybox_mk_default": the current
 * account, the autofill account, a history set of accounts, a hex device key and a privacy-consent
 * flag. sysMkPref opens that Pref on first use and keeps it in a static field, and every other
 * method here reaches it through sysMkPref. addAcc, removeAcc and renameAcc keep the current
 * account and the history set in step, and addAcc also sets up the account's own AccPref with its
 * key hash. If opening a Pref reports a changed master key, the event is logged and the caller
 * gets an UnableToRunHereException.
 */
package com.peldefen.keybox.lib.util;

import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.utils.OpLogUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.jzn.alib.ALib;
import me.jzn.alib.pref.MkPref;
import me.jzn.alib.pref.Pref;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.Core;
import me.jzn.core.beans.Acc;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.ByteUtil;
import me.jzn.framework.utils.TmpDebugUtil;

public class PrefUtil {

    //master key pref prefix
    public static final String PREFIX_MK = "keybox_mk_";

    //plain pref prefix
    public static final String PREFIX_PLAIN = "keybox_plain_";

    /**
     * sysMkPref fills this lazily and leaves it null until the first open succeeds, so a failed
     * open is tried again on the next call.
     */
    private static Pref SYS_MK_PREF = null;//默认系统主密码pref
    private static Pref SYS_PUB_PREF = null;//系统本地无密码pref


    //有密码pref/////////////////////////////////////////////////////////////
    private static final String PREF_SYS_ACC="ACC";//当前登陆账号信息，使用Acc的asString()保存
    private static final String PREF_SYS_AUTOFILL_ACC ="AUTOFILL_ACC";//自动填充使用的账号信息
    private static final String PREF_SYS_ACC_HIST="ACC_HIST";//历史账号记录,保存到SET<String>
    /**
     * The device key is held here as a hex string, written by setDeviceKey and read back by
     * getDeviceKey.
     */
    private static final String PREF_SYS_DEVICEKEY="DEVICEKEY";

    public static boolean isAgreePrivacy(){
        Pref pref = sysMkPref();
        // An absent flag reads as false, so consent is only true after setAgreePrivacy has run.
        return pref.getBoolean(PREF_SYS_AGREE_PRIVACY, false);
    }

    public static void setAgreePrivacy(){
        Pref pref = sysMkPref();
        pref.set(PREF_SYS_AGREE_PRIVACY, true);
    }

    /**
     * The stored key string differs from the constant's name, and changing it would make consent
     * that is already stored read as false.
     */
    private static final String PREF_SYS_AGREE_PRIVACY="SHOW_PRIVACY";

    public static void addAcc(Acc acc, byte[] keyHash){
        // Accounts of type uid are rejected before anything is written.
        if(acc.type== Acc.AccType.uid){
            throw new ShouldNotRunHereException("addAcc to Pref should not be uid");
        }
        //1 设置当前value
        Pref pref = sysMkPref();
        pref.set(new String[]{PREF_SYS_ACC, acc.asString()});

        //2 更新acchist,如果已经存在，就不添加
        Set<String> accHistSet = pref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<String>());
        // The presence test looks for the exact entry "0:"+asString(); if that entry exists, the
        // set is not rewritten.
        String accHid = "0:"+acc.asString();
        if(!accHistSet.contains(accHid)){
            Set<String> accHistSet2 = BizUtil.putAccHistToPref(acc, accHistSet);/////Acc -> String
            pref.set(PREF_SYS_ACC_HIST, accHistSet2);
        }

        //3 初始化账号的pref
        AccPref accPref = new AccPref(acc);
        // Steps 3 and 4 work on the account's own AccPref, not on the system pref.
        accPref.init();
        //4 更新keyHash
        accPref.setKeyHash(keyHash);
    }

    public static void removeAcc(Acc acc){
        if(acc.type== Acc.AccType.uid){
            throw new ShouldNotRunHereException("addAcc to Pref should not be uid");
        }
        //1 删除当前值
        Pref pref = sysMkPref();
        // The current account is cleared without first comparing the stored value with acc.
        pref.remove(PREF_SYS_ACC);

        //2 更新acchistSet
        Set<String> accHistSet = pref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<String>());
        Iterator<String> it = accHistSet.iterator();
        while(it.hasNext()){
            String id = it.next();
            // Entries are matched by their ":"+asString() ending, whatever prefix comes before it.
            if(!id.endsWith(":"+acc.asString())){
                continue;
            }
            it.remove();
            // Only the first matching entry is removed and written back, and then the loop stops.
            pref.set(PREF_SYS_ACC_HIST, accHistSet);
            break;
        }
    }

    public static void setAutofillAcc(Acc acc){
        Pref pref = sysMkPref();
        // Passing null clears the autofill account, and any other value must be of type name.
        if(acc==null){
            pref.remove(PREF_SYS_AUTOFILL_ACC);
        }else{
            if(acc.type!= Acc.AccType.name){
                throw new ShouldNotRunHereException("addAcc to Pref should be name");
            }
            //1 设置当前value
            pref.set(new String[]{PREF_SYS_AUTOFILL_ACC, acc.asString()});
        }
    }

    public static Acc getAutofillAcc(){
        String accStr = sysMkPref().get(PREF_SYS_AUTOFILL_ACC);
        if(accStr!=null){
            return Acc.fromString(accStr);
        }
        return null;
    }

    public static Acc getAcc(){
        String accStr = sysMkPref().get(PREF_SYS_ACC);
        if(accStr!=null){
            return Acc.fromString(accStr);
        }
        return null;
    }

    public static List<Acc> getAccHist(){
        Pref pref = sysMkPref();
        // This check runs only in debug builds: if the pref file is gone from disk but the
        // in-memory pref still holds history, it throws instead of returning stale accounts.
        if(Core.isDebug() && !AndrPathUtil.getPrefFile(pref.getName()).exists()){//warn!
            //pref文件不存在，但缓存中仍可能有set的值
            Set<String> histSet = pref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<String>());
            if(histSet.size()>0){
                throw new ShouldNotRunHereException("sysMkPref文件不存在,histSet却存在，pref的缓存没有同步,有可能是外部手动删除了pre文件!");
            }
        }

        Set<String> accHistSet = pref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<String>());
        // BizUtil turns the stored strings back into Acc objects, as the counterpart of
        // putAccHistToPref in addAcc.
        List<Acc> accList = BizUtil.getAccHistFromPref(accHistSet);
        return accList;
    }

    //有密码pref的DEVICEKEY/////////////////////////////////////////////////////////////

    public static byte[] getDeviceKey(){
        String mdmkStr = sysMkPref().get(PREF_SYS_DEVICEKEY);
        if(mdmkStr!=null) {
            // The hex string is turned back into bytes, and null means no key has been stored.
            byte[] mdmk = ByteUtil.fromHex(mdmkStr);
            return mdmk;
        }else{
            return null;
        }
    }

    public static void setDeviceKey(byte[] mdmk){
        Pref pref = sysMkPref();
        // The key is stored as hex so the bytes fit a string pref, and getDeviceKey reverses this.
        String mdmkStr = ByteUtil.toHex(mdmk);
        pref.set(new String[]{PREF_SYS_DEVICEKEY, mdmkStr});
    }

    public static void renameAcc(Acc oldAcc, Acc newAcc) {
        Pref pref = sysMkPref();
        //1 设置当前value
        pref.set(new String[]{PREF_SYS_ACC, newAcc.asString()});

        Set<String> accHistSet = pref.getStringSet(PREF_SYS_ACC_HIST, new HashSet<String>());
        Iterator<String> it = accHistSet.iterator();
        while(it.hasNext()){
            String orgHist = it.next();
            if(!orgHist.endsWith(":" + oldAcc.asString())){
                continue;
            }
            //直接修改字符串
            String newHist = orgHist.replace(":" + oldAcc.asString(), ":" + newAcc.asString());
            //更新到pref
            it.remove();
            // The prefix before ":" is kept and only the account part changes, and String.replace
            // swaps every occurrence of ":"+old in the entry.
            accHistSet.add(newHist);
            pref.set(PREF_SYS_ACC_HIST, accHistSet);
            break;
        }

        if(ALib.isDebug()) {
            TmpDebugUtil.debug("after rename: pref accHist is:");
            // This call is made only for its debug check, which throws if the history and the pref
            // file disagree; the returned list is dropped.
            getAccHist();
        }

    }

    //有密码vip的pref////////////////////////////////////////////////////////////
    public static final Pref createVipPref(){
        // The result is not cached, so each call opens a new Pref named "keybox_mk_vip".
        Pref accPref = _createMkPref("keybox_mk"+"_"+"vip");
        return accPref;
    }

    //有密码default的pref//////////////////////////////////////////////////////////////

    public static final Pref sysMkPref(){
        if(SYS_MK_PREF ==null){
            // The field is assigned only when _createMkPref returns, so an exception leaves it
            // null.
            SYS_MK_PREF = _createMkPref("keybox_mk"+"_"+"default");
        }
        return SYS_MK_PREF;
    }

    private static final MkPref _createMkPref(String name) {
        try {
            MkPref pref = new MkPref(name);//可能抛异常
            return pref;
        } catch (MkPref.MasterKeyChangedExeption e) {
            // The name is logged before the exception is thrown again, so the changed master key
            // is recorded even though the caller sees only UnableToRunHereException with the
            // original as its cause.
            OpLogUtil.log_mk_chg(name);//记录日志
            throw new UnableToRunHereException("master key变化了", e );
        }
    }
}
