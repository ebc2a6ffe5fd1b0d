/*
 * Deletes a stored image or binary file once no password entry refers to it, or removes it from
 * the one entry that does. The file's stored path form is worked out first. Entries that reference
 * that path are then queried and mapped to PasswordEntry while holding the DbManager's lock. With
 * no matching entry the file is simply deleted. With exactly one entry, its path array is
 * rewritten through updateFile before the file is deleted; with two or more entries nothing
 * changes.
 */
package app.keybox.files;

import android.text.TextUtils;

import me.jzn.core.utils.ListUtil;
import app.dao.PwdDao2;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import app.keybox.db.DbManager;
import app.keybox.db.PwdBeanMapper;
import app.model.PasswordEntry;
import app.util2.AppUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class FileUsageCleaner {
    public static void cleanFileReferences(DbManager dbMgr, File file, FileUsage usage){
        // A file that is already gone needs no database lookup or cleanup.
        if(!file.exists()){
            return;
        }

        // The lookup key is the stored path form for this usage, and later comparisons against the
        // entry's arrays use the same form.
        String path = FileUsage.IMG.equals(usage)? AppUtils.getImgPath(file): AppUtils.getBinPath(file);
        List<PasswordEntry> pwdList;
        // Only the query and mapping run under the manager's monitor; the decision, the updateFile
        // calls and the deletes after this block run outside it.
        synchronized (dbMgr) {
            Objects.requireNonNull(dbMgr.getRoomDb(), "getPasswordByFiles 尚未初始化db");
            PwdDao2 dao = dbMgr.getRoomDb().getQaDao();
            List<DbPwd> dbList;
            if (FileUsage.IMG.equals(usage)) {
                dbList = dao.findPwdsByImgs(path);
            } else if (FileUsage.FILE.equals(usage)) {
                dbList = dao.findPwdsByFiles(path);
            } else {
                dbList = null;
            }
            pwdList = new ArrayList<>(dbList.size());
            for (DbPwd dbPwd : dbList) {
                pwdList.add(PwdBeanMapper.toPwdBean(dbPwd));
            }
        }
        int size = pwdList.size();
        // No entry refers to the path, so the file is orphaned and is deleted directly.
        if(size == 0){
            file.delete();
            return;
        }

        // Only a single referencing entry is handled, so a file shared by several entries stays on
        // disk and in every entry.
        if(pwdList.size()==1){
            PasswordEntry pwd = pwdList.get(0);
            if(pwd == null){
                return;
            }
            String[] fileArray = FileUsage.IMG.equals(usage)? pwd.imgs : pwd.files;
            // In debug builds, an entry that matched the path query but has an empty array for
            // this usage is reported through ThrowHelper instead of being processed.
            if(me.jzn.alib.ALib.isDebug() && (fileArray==null || fileArray.length==0)){
                ThrowHelper.throwUnreachableValue(pwd.title, "根据查询，此处不应该没有img:");
                return;
            }

            // Example: with imgs {"a"} and path "a", the field is set to null; with {"a","b"}, the
            // else branch writes back "b". In both cases the file is deleted afterwards.
            if(fileArray.length == 1){
                if(me.jzn.alib.ALib.isDebug()){
                    if(!fileArray[0].equals(path)){
                        throw new ShouldNotRunHereException("查询出来的file对不上号:{}->{}!={}", new Object[]{pwd.title, path, fileArray[0]});
                    }
                }

                dbMgr.updateFile(pwd.pwdId, usage, null);
                file.delete();
            } else {
                // remove drops only the first element equal to path, and the remaining paths are
                // joined with commas into the single stored string.
                List<String> fileList = ListUtil.newArrayList(fileArray);
                fileList.remove(path);
                String fileStr = TextUtils.join(",", fileList);
                dbMgr.updateFile(pwd.pwdId, usage, fileStr);
                file.delete();
            }
        }

    }
}
