/*
 * Handles the import side for password groups. It first saves the logo files carried in the export
 * into the account's logo directory, then cleans the group data in place and converts each group
 * and its passwords to beans. The logo step runs even when the export has no groups, in which case
 * null is returned after it. preProcessImport must run before the conversion loop so that
 * FromExPassUtil only sees trimmed text and third-party links that point at imported passwords.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExFile;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.model.ExPasswordQA;
import com.peldefen.keybox.export.model.ExSubPassword;
import com.peldefen.keybox.export.model.ExThirdPartPassword;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.utils.LogoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jzn.core.Core;
import me.jzn.core.beans.Acc;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.ListUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FromExGroupUtil {
    private static final Logger log = LoggerFactory.getLogger(FromExGroupUtil.class);

    static List<PasswordGroup> convertToGroupList(Acc account, ExDatas exDatas){
        if(exDatas.files != null && exDatas.files.length > 0){
            for (ExFile exFile : exDatas.files) {
                // Only files marked with the logo usage are handled; files with other usages are
                // ignored here.
                if(FileUsage.LOGO.name().equals(exFile.usage)){
                    if(Core.isDebug() && !"png".equals(FileUtil.getSuffix(exFile.relPath))){
                        throw new IllegalStateException("logo后缀必须为png");
                    }
                    // The logo name is relPath without its suffix, and PathRuleUtil builds the
                    // target file from that name.
                    String logoName = FileUtil.getPrefix(exFile.relPath);
                    File logoFile = PathRuleUtil.getLogoFile(account, logoName);
                    // Skips, with a warning, any logo whose canonical file does not lie under the
                    // logo home.
                    if(!isInsideDir(PathRuleUtil.getLogoHome(account), logoFile)){
                        log.warn("导入的logo文件名不合法，忽略:" + exFile.relPath);
                        continue;
                    }
                    // An existing logo with the same name is kept; the imported one is dropped
                    // rather than overwriting it.
                    if(logoFile.exists()){
                        log.warn("导入的logo已存在，忽略:" + logoFile.getName());
                    }else {
                        LogoUtil.saveLogo(account, logoName, exFile.base64);
                    }
                }
            }
        }

        if(exDatas.passwordGroups == null || exDatas.passwordGroups.length == 0){
            return null;
        }

        // The groups are put into a list so that preProcessImport can remove entries from it.
        List<ExPasswordGroup> exGroups = ListUtil.newArrayList(exDatas.passwordGroups);
        preProcessImport(exGroups);
        List<PasswordGroup> targetGroups = new ArrayList<>(exGroups.size());

        for (int i = 0; i < exGroups.size(); i++) {
            ExPasswordGroup src = exGroups.get(i);
            PasswordGroup toGroup = new PasswordGroup();
            targetGroups.add(toGroup);
            toGroup.name = src.name;
            toGroup.order = src.order;
            // The group id is kept and also passed to each of the group's passwords as its
            // groupId.
            toGroup.id = src.id;

            // A group whose passwords array is empty keeps passwords unset rather than getting an
            // empty list.
            if(src.passwords != null && src.passwords.length > 0){
                toGroup.passwords = new ArrayList<>(src.passwords.length);
                for (ExPassword srcPass : src.passwords) {
                    Password toPass = FromExPassUtil.convert(account, src.id, srcPass);
                    toGroup.passwords.add(toPass);
                }
            }
        }

        return targetGroups;
    }

    /**
     * Compares canonical paths, so symbolic links and '..' segments are resolved first. A
     * separator is appended to the base so that a sibling is not accepted: with base /x/logo, the
     * file /x/logo2/a fails because it does not start with /x/logo/. An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file){
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 个别类型还是得修正下:
     *
     * - 排空没有密码的组
     * - 前后缀去空格
     * - 删除指向不存在的第三方id的元素
     */
    private static void preProcessImport(List<ExPasswordGroup> exGroups){
        //排空不存在密码的组
        for (int i=0; i<exGroups.size(); ++i){
            // Removing at index i shifts the later groups down, so i is stepped back to check the
            // group that moved into slot i. For example, with [A(null), B(null), C], A is removed,
            // i returns to 0, and B is removed next. Only null arrays are removed; an empty array
            // passes. The loops below rely on this because they iterate group.passwords without a
            // null check.
            ExPasswordGroup g = exGroups.get(i);
            if(g.passwords == null){
                exGroups.remove(i);
                --i;
            }
        }

        //前后缀去空格处理
        for (ExPasswordGroup group : exGroups) {
            for (ExPassword pass : group.passwords) {
                // Only these text fields are trimmed; account, password and question keep their
                // spacing.
                pass.type = StrUtil.trim(pass.type);
                pass.name = StrUtil.trim(pass.name);
                pass.remark = StrUtil.trim(pass.remark);
                if(pass.qas != null && pass.qas.length > 0){
                    for (ExPasswordQA qa : pass.qas) {
                        qa.answer = StrUtil.trim(qa.answer);
                    }
                }

                if(pass.subPasswords != null && pass.subPasswords.length > 0){
                    for (ExSubPassword sp : pass.subPasswords) {
                        sp.name = StrUtil.trim(sp.name);
                    }
                }
            }
        }

        //收集正确的id
        Set<Integer> goodIds = new HashSet<>();
        // Collects the id of every password in every remaining group, so a link may point into
        // another group.
        for (ExPasswordGroup g : exGroups) {
            for (ExPassword p : g.passwords) {
                goodIds.add(p.id);
            }
        }

        //遍历所有的元素,删除指向不存在的第三方密码的元素
        for (ExPasswordGroup g : exGroups) {
            for (ExPassword p : g.passwords) {
                if(p.thirdPartPasswords != null){
                    List<ExThirdPartPassword> sameGroupThirds = new ArrayList<>(p.thirdPartPasswords.length);
                    for (ExThirdPartPassword tp : p.thirdPartPasswords) {
                        // A link with a linkId must point at a password in this import, and a link
                        // without one must carry its own account.
                        if(tp.linkId != null){
                            if(!goodIds.contains(tp.linkId)){
                                //跳过指向不存在密码的第三方链接
                                log.warn("导入脏数据,已忽略,错误的第三方关联密码:name/linkId:{}/{}", p.name, tp.linkId);
                                continue;
                            }
                        }else if(tp.account == null){
                            log.warn("导入脏数据,已忽略,错误的第三方关联密码:accont is null:{}", p.name);
                            continue;
                        }
                        sameGroupThirds.add(tp);
                    }

                    // The array is replaced by the entries that were kept, or set to null if none
                    // survive.
                    if(sameGroupThirds.size() > 0){
                        p.thirdPartPasswords = sameGroupThirds.toArray(new ExThirdPartPassword[0]);
                    }else {
                        p.thirdPartPasswords = null;
                    }
                }
            }
        }
    }

}
