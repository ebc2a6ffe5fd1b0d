/*
 * Builds a Password bean from one exported password. It copies scalar fields, parses enum names,
 * and copies the nested question, sub-password and third-party arrays into new bean objects.
 * Embedded images and files are decoded from base64 and written under the account's image and bin
 * directories during the call. Each call therefore writes new files, and the bean keeps only their
 * relative paths. FromExGroupUtil calls it after preProcessImport, passing the id of the enclosing
 * group.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.PasswordType;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordQA;
import com.peldefen.keybox.export.model.ExSubPassword;
import com.peldefen.keybox.export.model.ExThirdPartPassword;
import com.peldefen.keybox.lib.util.BizUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;

import java.util.LinkedHashMap;

import me.jzn.core.beans.Acc;
import me.jzn.core.utils.EnumUtil;
import me.jzn.core.utils.RandUtil;

public class FromExPassUtil {

    /**
     * groupId comes from the caller's group rather than from expass.
     */
    public static Password convert(Acc account, int groupId, ExPassword expass){
        Password pass = new Password();
        pass.id = expass.id;
        // A name that matches no constant gives null instead of aborting the import; the same
        // holds for fpPassword.
        pass.type = EnumUtil.valueOrNull(expass.type, PasswordType.class);
        pass.groupId = groupId;
        pass.logo = expass.logo;
        pass.bindEmail = expass.bindEmail;
        pass.bindPhone = expass.bindPhone;
        pass.bindIdCard = expass.bindIdCard;
        pass.url = expass.url;
        pass.androidPkg = expass.androidPkg;
        pass.name = expass.name;
        pass.account = expass.account;
        pass.password = expass.password;
        pass.ptnPassword = expass.ptnPassword;
        pass.fpPassword = EnumUtil.valueOrNull(expass.fpPassword, FpType.class);
        pass.favorite = expass.favorite;
        pass.remark = expass.remark;
        pass.expireTime = expass.expireTime;
        pass.createTime = expass.createTime;
        pass.modifyTime = expass.modifyTime;

        // A null or empty array leaves the bean field unassigned. A non-empty array is assigned by
        // reference, so the bean and expass share the same array object.
        if(expass.mnemonics != null && expass.mnemonics.length > 0){
            pass.mnemonics = expass.mnemonics;
        }

        pass.privateKey = expass.privateKey;

        if(expass.qas !=null && expass.qas.length > 0){
            // Questions and sub-passwords are copied one entry at a time into new beans, keeping
            // their order and indices.
            pass.qas = new PasswordQA[expass.qas.length];
            for (int i = 0, length = expass.qas.length; i < length; i++) {
                ExPasswordQA exqa = expass.qas[i];
                PasswordQA qa = new PasswordQA();
                pass.qas[i] = qa;
                qa.answer = exqa.answer;
                qa.question = exqa.question;
            }
        }

        if(expass.subPasswords !=null && expass.subPasswords.length > 0){
            pass.subPasswords = new SubPassword[expass.subPasswords.length];
            for (int i = 0, length = expass.subPasswords.length; i < length; i++) {
                ExSubPassword exSP = expass.subPasswords[i];
                SubPassword sp = new SubPassword();
                pass.subPasswords[i] = sp;
                sp.name = exSP.name;
                sp.password = exSP.password;
            }
        }

        // preProcessImport has already filtered these links, so each non-null linkId points at a
        // password in the same import.
        if(expass.thirdPartPasswords != null && expass.thirdPartPasswords.length > 0){
            pass.thirdPartPasswords = new ThirdPartPassword[expass.thirdPartPasswords.length];
            for (int i = 0, length = expass.thirdPartPasswords.length; i < length; i++) {
                ExThirdPartPassword exTPP = expass.thirdPartPasswords[i];
                ThirdPartPassword tpp = new ThirdPartPassword();
                pass.thirdPartPasswords[i] = tpp;
                tpp.linkId = exTPP.linkId;
                tpp.logo = exTPP.logo;
                tpp.account = exTPP.account;
                tpp.password = exTPP.password;
            }
        }

        if(expass.imgs !=null && expass.imgs.length > 0){
            pass.imgs = new String[expass.imgs.length];
            for (int i = 0, length = expass.imgs.length; i < length; i++) {
                // The file name is the low 32 bits of the current milliseconds plus three random
                // characters. Entries saved within the same millisecond are told apart only by the
                // random part.
                String imgName = (int) System.currentTimeMillis() + RandUtil.randString(3);
                java.io.File imgPath = BizUtil.saveFileFromBase64(PathRuleUtil.getImgHome(account), imgName, expass.imgs[i]);
                // Only the path relative to the image home is stored on the bean.
                pass.imgs[i] = PathRuleUtil.getImgRelPath(imgPath);
            }
        }

        if(expass.files !=null && expass.files.length > 0){
            String[] binPathArr = new String[expass.files.length];
            pass.files = binPathArr;
            for (int i = 0, length = expass.files.length; i < length; i++) {
                // Uses the same naming as images, but the files go under the bin home and are
                // stored as bin-relative paths.
                String binName = (int) System.currentTimeMillis() + RandUtil.randString(3);
                java.io.File binPath = BizUtil.saveFileFromBase64(PathRuleUtil.getBinHome(account), binName, expass.files[i]);
                binPathArr[i] = PathRuleUtil.getBinRelPath(binPath);
            }
        }

        if(expass.extras != null && expass.extras.size() > 0){
            // Copied into a new LinkedHashMap, which keeps the source map's iteration order; an
            // empty map leaves extras unassigned.
            pass.extras = new LinkedHashMap<>(expass.extras);
        }

        return pass;
    }

}
