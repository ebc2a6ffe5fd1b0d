/*
 * Handles the export side for password groups and logos. Each group's passwords are converted with
 * ToExPassUtil into arrays. Every file in the account's logo directory is packed as a base64
 * ExFile tagged with the logo usage. FromExGroupUtil reads this output back on import.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.export.model.ExFile;
import com.peldefen.keybox.export.model.ExPassword;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.lib.util.BizUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jzn.core.beans.Acc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ToExGroupUtil {
    private static final Logger log = LoggerFactory.getLogger(ToExGroupUtil.class);

    /**
     * srcList must not be null, since its size is read first.
     */
    static List<ExPasswordGroup> toExGroupList(Acc acc, List<PasswordGroup> srcList){
        List<ExPasswordGroup> target = new ArrayList<>(srcList.size());
        for (int i = 0; i < srcList.size(); i++) {
            PasswordGroup src = srcList.get(i);
            ExPasswordGroup toGroup = new ExPasswordGroup();
            target.add(toGroup);
            toGroup.name = src.name;
            toGroup.id = src.id;
            toGroup.order = src.order;

            // A group with no passwords is exported with passwords null. preProcessImport drops
            // such groups on import, so empty groups do not come back.
            if(src.passwords != null && src.passwords.size() > 0){
                toGroup.passwords = new ExPassword[src.passwords.size()];
                for (int j = 0, length = src.passwords.size(); j < length; j++) {
                    Password pass = src.passwords.get(j);
                    ExPassword expass = ToExPassUtil.convert(acc, pass);
                    toGroup.passwords[j] = expass;
                }
            }
        }
        return target;
    }

    static ExFile[] convertToExFiles(Acc acc){
        File logoHome = PathRuleUtil.getLogoHome(acc);
        // A missing logo directory, an unreadable one (listFiles returns null) or an empty one all
        // give null.
        if(!logoHome.exists()){
            return null;
        }

        File[] logoFiles = logoHome.listFiles();
        if(logoFiles == null || logoFiles.length == 0){
            return null;
        }

        List<ExFile> exFileList = new ArrayList<>(logoFiles.length);
        for (File logoFile : logoFiles) {
            ExFile exFile = new ExFile();
            // Only the bare file name is stored. On import, FromExGroupUtil strips the suffix to
            // get the logo name and, in debug builds, requires the suffix to be png.
            exFile.relPath = logoFile.getName();
            exFile.usage = FileUsage.LOGO.name();
            exFile.base64 = BizUtil.file2Base64(logoFile);
            exFileList.add(exFile);
        }
        return exFileList.toArray(new ExFile[exFileList.size()]);
    }
}
