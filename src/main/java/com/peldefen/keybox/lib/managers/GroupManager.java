/*
 * Keeps an in-memory list of the session's password groups and applies each change to the database
 * first and to that list second, so the list follows the stored groups. The list is null until
 * init runs and again after destroy, so init must come before any method that reads it. Group id 1
 * is the default group from LegacyGroupTypeUtil, and remove and rename ignore it.
 */
package com.peldefen.keybox.lib.managers;

import android.app.Activity;

import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.lib.session.SessUtil;
import com.peldefen.keybox.utils.LegacyGroupTypeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.TmpDebugUtil;

public class GroupManager {
    private List<PasswordGroup> allGroupList;

    public void init(SqlManager sqlManager){
        // For DbManager, group 1 is added before loading, so it is part of the loaded list. Other
        // SqlManager kinds are loaded as they are.
        if(sqlManager instanceof DbManager){
            PasswordGroup emailGroup = LegacyGroupTypeUtil.getGroupById(1);
            sqlManager.addGroup(emailGroup);
        }

        allGroupList = sqlManager.getAllGroups();
    }

    public void destroy(){
        TmpDebugUtil.debug("destroy groupManager");
        allGroupList.clear();
        allGroupList = null;
    }
    public PasswordGroup getDefaultGroup(){
        return LegacyGroupTypeUtil.getGroupById(1);
    }

    public PasswordGroup addGroup(Activity ctx, String gname, int gorder) throws SessionTimeoutExeption {
        // New ids start above 10000. With stored ids 1, 3 and 10002, cg is 10002 and the new id is
        // 10003. With only 1 and 3, cg is raised to 10000 and the new id is 10001.
        int cg = -1;

        for (PasswordGroup g : allGroupList) {
            if(g.id > cg) cg = g.id;
        }
        cg = cg<10000?10000:cg;

        PasswordGroup pwdgroup = new PasswordGroup();
        pwdgroup.id = cg + 1;
        pwdgroup.name = gname;
        pwdgroup.order = gorder;

        SqlManager sqlDb = SessUtil.sqlManager(ctx);
        sqlDb.addGroup(pwdgroup);

        // The group is appended at the end of the list and not sorted by gorder.
        allGroupList.add(pwdgroup);
        return pwdgroup;
    }

    public void removeGroup(Activity ctx, int groupId) throws SessionTimeoutExeption {
        if (groupId == 1) {
            return;
        }

        SqlManager sqlDb = SessUtil.sqlManager(ctx);
        sqlDb.removeGroup(groupId);

        // Only the first cached group with that id is removed.
        for (Iterator<PasswordGroup> iterator = allGroupList.iterator(); iterator.hasNext();) {
            PasswordGroup g = iterator.next();
            if(g.id == groupId){
                iterator.remove();
                break;
            }
        }
    }
    public void renameGroup(Activity ctx, int groupId, String newName) throws SessionTimeoutExeption {
        if(groupId == 1){
            return;
        }
        SqlManager sqlDb = SessUtil.sqlManager(ctx);
        sqlDb.renameGroup(groupId, newName);

        for (PasswordGroup g : allGroupList) {
            if(g.id == groupId){
                g.name = newName;
                break;
            }
        }
    }
    public void reorder(Activity ctx, int groupId, int order) throws SessionTimeoutExeption {
        SqlManager sqlDb = SessUtil.sqlManager(ctx);
        sqlDb.reorderGroup(groupId, order);//更新库

        for (PasswordGroup g : allGroupList) {//更新当前内存缓存
            if(g.id == groupId){
                g.order = order;
                break;
            }
        }

        // Collections.sort is stable, so groups with equal order keep their relative positions
        // after the list is sorted by ascending order.
        Collections.sort(allGroupList, new Comparator<PasswordGroup>() {
            @Override
            public int compare(PasswordGroup lhs, PasswordGroup rhs) {
                return lhs.order - rhs.order;
            }
        });
    }

    public List<PasswordGroup> getAllGroupList(){
        return allGroupList;
    }

    /**
     * @param id    可能是无效id
     */
    public PasswordGroup getGroupById(int id){
        // The cached list is checked first, then the constants in LegacyGroupTypeUtil. When that
        // lookup throws, the id counts as unknown and null is returned.
        for (PasswordGroup g : allGroupList) {
            if(g.id == id){
                return g;
            }
        }

        try{
            return LegacyGroupTypeUtil.getGroupById(id);
        }catch (Throwable e){
            TmpDebugUtil.debug("未知的groupId(数据库中没有，也不是常量)"+id, e);
            return null;
        }
    }

}
