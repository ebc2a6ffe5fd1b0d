/*
 * Builds an export model from a stored password entry of one account, copying plain fields
 * directly and rebuilding each nested array one element at a time. Enum fields become strings
 * through EnumUtil. Image and file entries hold names relative to the account home directory; each
 * is read from disk and replaced by its Base64 content, which is the only reason acc is needed.
 * Arrays and the extras map are set on the result only when the source is non-null and non-empty,
 * so empty ones leave the ExPassword field at its default.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordQA;
import com.peldefen.keybox.export.model.ExSubPassword;
import com.peldefen.keybox.export.model.ExThirdPartPassword;
import com.peldefen.keybox.lib.util.BizUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;

import java.io.File;
import java.util.LinkedHashMap;

import me.jzn.core.beans.Acc;
import me.jzn.core.utils.EnumUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToExPassUtil {
    private static final Logger log = LoggerFactory.getLogger(ToExPassUtil.class);

    /**
     * pass must be non-null because its fields are read without a check. Nested beans get fresh Ex
     * objects, so the result shares no nested bean with the source.
     */
    public static ExPassword convert(Acc acc, Password pass){
        ExPassword refPwd = new ExPassword();
        refPwd.id = pass.id;
        refPwd.type = EnumUtil.toString(pass.type);
        refPwd.logo = pass.logo;
        refPwd.bindEmail = pass.bindEmail;
        refPwd.bindPhone = pass.bindPhone;
        refPwd.bindIdCard = pass.bindIdCard;
        refPwd.name = pass.name;
        refPwd.account = pass.account;
        refPwd.password = pass.password;
        refPwd.url = pass.url;
        refPwd.androidPkg = pass.androidPkg;
        refPwd.ptnPassword = pass.ptnPassword;
        refPwd.fpPassword = EnumUtil.toString(pass.fpPassword);
        refPwd.favorite = pass.favorite;
        refPwd.remark = pass.remark;
        refPwd.expireTime = pass.expireTime;
        refPwd.createTime = pass.createTime;
        refPwd.modifyTime = pass.modifyTime;

        // The mnemonics array is assigned by reference, not copied; an empty array is skipped the
        // same way as null.
        if(pass.mnemonics != null && pass.mnemonics.length >0){
            refPwd.mnemonics = pass.mnemonics;
        }
        refPwd.privateKey = pass.privateKey;

        if(pass.qas != null && pass.qas.length > 0){
            // Counter i fills the new array in source order, so each question and answer pair
            // keeps its position; a null element in pass.qas throws when its fields are read.
            refPwd.qas = new ExPasswordQA[pass.qas.length];
            int i=0;
            for (PasswordQA qa : pass.qas) {
                ExPasswordQA refQA = new ExPasswordQA();
                refPwd.qas[i++] = refQA;
                refQA.answer = qa.answer;
                refQA.question = qa.question;
            }
        }

        if(pass.subPasswords != null && pass.subPasswords.length > 0){
            refPwd.subPasswords = new ExSubPassword[pass.subPasswords.length];
            int i=0;
            for (SubPassword subpwd : pass.subPasswords) {
                ExSubPassword refSubPassword = new ExSubPassword();
                refPwd.subPasswords[i++] = refSubPassword;
                refSubPassword.name = subpwd.name;
                refSubPassword.password = subpwd.password;
            }
        }


        if(pass.thirdPartPasswords != null && pass.thirdPartPasswords.length > 0){
            refPwd.thirdPartPasswords = new ExThirdPartPassword[pass.thirdPartPasswords.length];
            int i=0;
            for (ThirdPartPassword thirdpwd : pass.thirdPartPasswords) {
                ExThirdPartPassword refThirdPwd = new ExThirdPartPassword();
                refPwd.thirdPartPasswords[i++] = refThirdPwd;
                refThirdPwd.linkId = thirdpwd.linkId;
                refThirdPwd.logo = thirdpwd.logo;
                refThirdPwd.account = thirdpwd.account;
                refThirdPwd.password = thirdpwd.password;
            }
        }

        // Each image name is resolved against the account home directory, which is looked up again
        // for every element, and the file content replaces the name. What a missing file yields
        // depends on BizUtil.file2Base64.
        if(pass.imgs != null && pass.imgs.length > 0){
            refPwd.imgs = new String[pass.imgs.length];
            int i=0;
            for (String image : pass.imgs) {
                File file = new File(PathRuleUtil.getHome(acc), image);
                String imgBase64 = BizUtil.file2Base64(file);
                refPwd.imgs[i++] = imgBase64;
            }
        }

        // Attachment files follow the same path rule as images, so the export grows with the size
        // of the stored files.
        if(pass.files != null && pass.files.length > 0){
            refPwd.files = new String[pass.files.length];
            int i=0;
            for (String file : pass.files) {
                File sfile = new File(PathRuleUtil.getHome(acc), file);
                String filebase64 = BizUtil.file2Base64(sfile);
                refPwd.files[i++] = filebase64;
            }
        }

        if(pass.extras != null && pass.extras.size() > 0){
            // Copying into a LinkedHashMap keeps the source map's iteration order, and the result
            // is not affected by later changes to pass.extras.
            refPwd.extras = new LinkedHashMap<>(pass.extras);
        }
        return refPwd;
    }

}
