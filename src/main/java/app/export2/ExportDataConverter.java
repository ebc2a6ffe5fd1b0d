/*
 * Converts password export data between the current model and an older layout. write reshapes the
 * given ExDatas in place: it folds high-numbered groups into group 10000 and shifts the remaining
 * ids down by one. It also fills empty accounts, strips pattern prefixes, flattens third-party
 * passwords into ExtPasswordV1 objects and clears unlisted logos, then passes everything to
 * BackupCodec for encryption. read decrypts a backup as JSON, turns the old thirdPartPassword
 * object into an array, binds the groups and applies the inverse id and pattern mappings, so a
 * change to one side needs the matching change on the other.
 */
package app.export2;

import me.jzn.core.utils.CommUtil;
import app.util.AppUtils;

import app.backup3.BackupCodec;
import app.data3.ExportFormat;
import app.keybox.util.BackupUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONFactory;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.model.ExThirdPartPassword;
import com.peldefen.keybox.export.v1.ExtPasswordV1;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.exceptions.UnableToRunHereException;

/**
 * 用于导入导出的兼容性时使用
 */
public final class ExportDataConverter implements ExportFormat {
    public static final Logger logger= LoggerFactory.getLogger(ExportDataConverter.class);

    /**
     * The caller's exDatas, its groups and their passwords are modified in place, so after the
     * call they hold the old layout.
     */
    @Override
    public void write(OutputStream outputStream, String account, byte[] passwordsHash, ExDatas exDatas) {
        //兼容老版本的导出数据

        final int DEFAULT_GROUP_ID=10000;

        //筛选出用户自定义分组
        ArrayList<ExPasswordGroup> userGroupList= BackupUtils.toList(exDatas.passwordGroups);
        ArrayList<ExPasswordGroup> privacyGroupList=new ArrayList<>(userGroupList.size());
        //默认分组
        ExPasswordGroup removedPrivacyGrp=null;
        Iterator<ExPasswordGroup> userItr=userGroupList.iterator();
        while(userItr.hasNext()){
            ExPasswordGroup grp=userItr.next();
            // Group 10000 stays, and every other id of 9 or more moves out. Example: ids 1, 5, 9,
            // 12 and 10000 keep 1, 5 and 10000 and move 9 and 12.
            if (grp.id==DEFAULT_GROUP_ID){
                removedPrivacyGrp=grp;
            }
            else if (grp.id!=DEFAULT_GROUP_ID && grp.id>=9){
                userItr.remove();
                privacyGroupList.add(grp);
            }
        }
        //有被移除的分组
        if (privacyGroupList.size()>0){
            //没有导出默认分组，新建一个
            if (removedPrivacyGrp==null){
                // Created only when something was moved and no group 10000 came in; it is appended
                // at the end of the list.
                removedPrivacyGrp=new ExPasswordGroup();
                removedPrivacyGrp.id=DEFAULT_GROUP_ID;
                removedPrivacyGrp.order=9;
                // named as version 1 names group 10000, so an import can merge it by name
                removedPrivacyGrp.name=AppUtils.appContext.getString(com.peldefen.keybox.R.string.grp_others);
                userGroupList.add(removedPrivacyGrp);
            }
            for (ExPasswordGroup grp:privacyGroupList){
                // Each non-null passwords array is appended to the default group's passwords.
                if (grp.passwords!=null){
                    // The moved groups themselves are dropped. Only their passwords survive,
                    // appended in group order after those already in group 10000.
                    ArrayList<ExPassword> merged=new ArrayList<>();
                    if (removedPrivacyGrp.passwords!=null){
                        merged.addAll(Arrays.asList(removedPrivacyGrp.passwords));
                    }
                    merged.addAll(Arrays.asList(grp.passwords));
                    removedPrivacyGrp.passwords=merged.toArray(new ExPassword[0]);
                }
            }
        }

        //更新分组id
        for (ExPasswordGroup grp:userGroupList){
            // Ids below 10000 shift down by one, so 8 becomes 7 and 1 becomes 0; read adds the one
            // back.
            if (grp.id<DEFAULT_GROUP_ID){
                grp.id=grp.id-1;
            }
        }

        //补全账号
        for (ExPasswordGroup grp:userGroupList){
            if (grp.passwords==null)continue;
            //更新ExPassword
            for (ExPassword expwd:grp.passwords){
                //账号
                if (expwd.account==null){
                    // The fallback order is phone, then email, then ID card. An account that is
                    // already set, or one with none of the three, is left as it is.
                    if (expwd.bindPhone!=null){
                        expwd.account=expwd.bindPhone;
                    }
                    else if (expwd.bindEmail!=null){
                        expwd.account=expwd.bindEmail;
                    }
                    else if (expwd.bindIdCard!=null){
                        expwd.account=expwd.bindIdCard;
                    }
                }
            }
        }

        //紧急备选图案以 _1_ 这种形式,跟以前兼容需要变为纯数字模式
        for (ExPasswordGroup grp:userGroupList){
            if (grp.passwords==null)continue;
            //更新ExPassword
            for (ExPassword expwd:grp.passwords){
                if (expwd.ptnPassword!=null && expwd.ptnPassword.startsWith("_")){
                    String pwd=expwd.ptnPassword;
                    // Drops the prefix up to the second underscore: "_1_2580" gives index 2 and
                    // keeps "2580". Without a second underscore, idx is -1 and substring(0) leaves
                    // the value unchanged.
                    int idx = pwd.indexOf('_', 1 );
                    expwd.ptnPassword=pwd.substring(idx+1);
                }
            }
        }

        //第三方扩展密码复用老的字段
        for (ExPasswordGroup grp:userGroupList){
            if (grp.passwords==null)continue;
            // A new array is built because passwords with third-party entries are replaced by new
            // ExtPasswordV1 copies; the others keep their place.
            ArrayList<ExPassword> flattenPassList=new ArrayList<>(grp.passwords.length);
            //更新ExPassword
            for (ExPassword expwd:grp.passwords){
                if (expwd.thirdPartPasswords==null || expwd.thirdPartPasswords.length<=0){
                    flattenPassList.add(expwd);
                    continue;
                }

                //将thirdPartPasswords[0]赋给thirdPartPassword成员
                ExtPasswordV1 pwdV1=new ExtPasswordV1();
                Class expwdClaz=expwd.getClass();
                Field[] expwdFields=null;
                // The fields to copy depend on how the classes relate. If expwd's class is
                // ExtPasswordV1 or passes this isSubClass check, the fields come from expwd's
                // class; otherwise, if the reverse check passes, they come from ExtPasswordV1.
                if (expwdClaz.equals(ExtPasswordV1.class)|| CommUtil.isSubClass(expwdClaz, ExtPasswordV1.class)){
                    expwdFields = me.jzn.core.utils.ClzUtil.getDeclaredFields(expwdClaz);
                }
                else if (CommUtil.isSubClass(ExtPasswordV1.class, expwdClaz)){
                    expwdFields = me.jzn.core.utils.ClzUtil.getDeclaredFields(ExtPasswordV1.class);
                }
                for (Field from : expwdFields) {
                    if (Modifier.isStatic(from.getModifiers())
                            || Modifier.isFinal(from.getModifiers())){
                        //跳过final和static属性
                        continue;
                    }
                    try{
                        // Access is opened for each copy and closed again in finally, even when
                        // the copy throws.
                        from.setAccessible(true);
                        from.set(pwdV1, from.get(expwd));
                    }
                    catch(IllegalArgumentException | IllegalAccessException e){
                        // A reflection failure becomes an unchecked UnableToRunHereException and
                        // aborts the whole write before anything is encrypted.
                        throw new UnableToRunHereException(e);
                    }
                    finally{
                        from.setAccessible(false);
                    }
                }
                // Only the first entry is carried over; with three third-party passwords, the
                // second and third are not exported.
                pwdV1.thirdPartPassword = expwd.thirdPartPasswords[0];
                //将thirdPartPasswords字段设为null
                pwdV1.thirdPartPasswords = null;
                flattenPassList.add(pwdV1);
            }
            grp.passwords=flattenPassList.toArray(new ExPassword[0]);
        }

        //网址图标
        for (ExPasswordGroup grp:userGroupList){
            if (grp.passwords==null)continue;
            //更新ExPassword
            for (ExPassword expwd:grp.passwords){
                //这些固定的图标
                if(expwd.logo!=null && !me.jzn.core.utils.EqUtil.eqAnyT(expwd.logo,new String[]{"QQ","WEIXIN",
                        "TAOBAO","ALIPAY","JD",
                        "WEIBO","DOUBAN","BAIDU",
                        "GITHUB","GOOGLE","MICROSOFT",
                        "FB","YAHOO","TWITTER","INS"})){
                    //其余图标设为空
                    expwd.logo=null;
                }
            }
        }

        exDatas.passwordGroups=userGroupList.toArray(new ExPasswordGroup[0]);
        BackupCodec.exportEncrypted(outputStream, account, passwordsHash, exDatas);
    }

    @Override
    public String decrypt(InputStream inputStream, byte[] passwordsHash) throws InvalidKeyException {
        // Delegates to BackupCodec.readAccount with the same stream and hash.
        return BackupCodec.readAccount(inputStream, passwordsHash);
    }

    /**
     * Expects the decrypted JSON to hold the groups under "data". Only that array is read, and the
     * returned ExDatas has nothing but passwordGroups set.
     */
    @Override
    public ExDatas read(InputStream inputStream, byte[] passwordsHash) {
        //旧格式的数据需要进行转换

        JSONObject backedData = BackupCodec.readBackup(inputStream, passwordsHash);

        //thirdPartPassword改为thirdPartPasswords
        var passArr = backedData.getJSONArray("data");
        for(int i=0,cn=passArr.size();i<cn;i++){
            var grp = passArr.getJSONObject(i);
            var pwdArr = grp.getJSONArray("passwords");
            if(pwdArr==null || pwdArr.size()==0)continue;

            for(int j=0,pn=pwdArr.size();j<pn;j++){
                JSONObject expwd = pwdArr.getJSONObject(j);
                //第三方扩展密码，旧的存的是对象，需要将它转为数组
                JSONObject tpp = expwd.getJSONObject("thirdPartPassword");
                // The old single object becomes a one-element array under the new key. Passwords
                // without the old key, including those already using thirdPartPasswords, are left
                // alone.
                if(tpp!=null){
                    expwd.remove("thirdPartPassword");
                    var oldArr = new JSONArray(1);
                    oldArr.add(tpp);
                    expwd.put("thirdPartPasswords",oldArr);
                }
            }
        }

        //序列化为JSON字符串
        String temp;
        // Serializing and then parsing again lets fastjson bind the edited JSON to ExPasswordGroup
        // objects.
        temp = JSON.toJSONString(passArr);

        //解析为分组列表
        List<ExPasswordGroup> groupList;
        if (temp != null && !temp.isEmpty()) {
            // Trailing input after the array is rejected by the parser.
            groupList = JSON.parseArray(temp, ExPasswordGroup.class);
        } else {
            groupList = null;
        }

        //分组信息有调整，需要转一下
        for (int i=0,cn=groupList.size();i<cn;i++){
            ExPasswordGroup group = groupList.get(i);
            // Inverse of write's shift: ids below 8 go up by one, ids 8 to 9999 all map to 10000,
            // and ids of 10000 or more stay. Example: 3 becomes 4, while 8 and 12 both become
            // 10000.
            if (group.id<10000){
                if (group.id>=8){
                    group.id = 10000;
                }
                else {
                    group.id = group.id+1;
                }
            }

            // A missing order takes the already remapped id, so old id 3 gets order 4.
            if (group.order==null){
                group.order = group.id;
            }
        }

        //紧急备选图案以 _1_ 这种形式,老数据需要转一下
        for (int i=0,cn=groupList.size();i<cn;i++){
            ExPasswordGroup group = groupList.get(i);
            if (group.passwords==null || group.passwords.length==0)continue;
            //更新ExPassword
            for (ExPassword expwd:group.passwords){
                String pwd = expwd.ptnPassword;
                // A plain pattern such as "2580" becomes "_9_2580"; null, empty and already
                // underscored values are unchanged.
                if (pwd!=null && pwd.length()>0 && !pwd.startsWith("_")){
                    expwd.ptnPassword = "_9_"+pwd;
                }
            }
        }


        var backdataV2 = new ExDatas();
        backdataV2.passwordGroups = groupList.toArray(new ExPasswordGroup[groupList.size()]);
        return backdataV2;
    }
}
