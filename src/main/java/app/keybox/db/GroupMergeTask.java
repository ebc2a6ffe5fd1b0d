/*
 * Merges imported groups and their passwords into the current database. An incoming group whose
 * name matches an existing group takes that group's id; the rest are inserted with ids and orders
 * placed after the existing ones. Every incoming password is then inserted under a fresh row id,
 * third-party links are rewritten from old to new ids, and child rows are stored. Autofill entries
 * from the callback are saved last. The incoming DbPwdGroup and DbPwd objects are changed in
 * place.
 */
package app.keybox.db;

import com.alibaba.fastjson2.ThrowHelper;

import app.callback.ChoiceCallback;
import app.dao.DbSession;
import app.dao.PwdDao;
import app.dao.PwdDao2;
import me.jzn.core.utils.CommUtil;
import app.util.AppUtils;

import autofill3.AutofillEntry;

import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GroupMergeTask implements Runnable {
    public final List groups;
    public final DbManager owner;
    public final ChoiceCallback dataset;
    public final PwdDao groupDao;
    public final PwdDao2 pwdDao;

    @Override
    public final void run() {
        List<DbPwdGroup> dbGroups = this.groups;
        List<DbPwdGroup> mergeGroups = new ArrayList<>(dbGroups.size());
        PwdDao groupDao = this.groupDao;
        ArrayList<DbPwdGroup> groups = groupDao.getAllGroups();
        for (DbPwdGroup group : dbGroups) {
            boolean existsSameGroup = false;
            // Names are compared with equals, so matching is exact and case-sensitive, and the
            // first existing group with that name wins.
            for (final DbPwdGroup group2 : groups) {
                if (group2.name.equals(group.name)) {
                    int groupId = group2.id;
                    group.id = groupId;

                    List<DbPwd> passwords = group.passwords;
                    if (passwords != null) {
                        for (DbPwd pwd : passwords) {
                            pwd.setGroupId(groupId);
                        }
                    }
                    existsSameGroup = true;
                    break;
                }
            }
            if (!existsSameGroup) {
                mergeGroups.add(group);
            }
        }
        int currentMaxId = -1;
        int currentMaxOrder = -1;
        for (DbPwdGroup group2 : groups) {
            int id = group2.id;
            if (id > currentMaxId) {
                currentMaxId = id;
            }
            int order = group2.order;
            if (order > currentMaxOrder) {
                currentMaxOrder = order;
            }
        }
        // The id counter is raised to at least 10000, so generated ids are always above the ids of
        // 10000 or less that new groups may keep. With no existing groups both maxima stay -1, so
        // generated ids start at 10001 and orders at 0.
        if (currentMaxId < 10000) {
            currentMaxId = 10000;
        }
        HashMap<String, DbPwdGroup> gmap = new HashMap<>(mergeGroups.size());

        // 插入mergeGroups
        for (DbPwdGroup group2 : mergeGroups) {
            DbPwdGroup newGroup = new DbPwdGroup();
            int id = group2.id;
            // Example: with an existing max id of 10003 and max order of 2, a new group with id 5
            // keeps 5 and gets order 3, and one with id 20000 gets id 10004 and order 4.
            if (id <= 10000) {
                newGroup.id = id;
            } else {
                int newId = currentMaxId + 1;
                newGroup.id = newId;
                currentMaxId = newId;
            }
            newGroup.name = group2.name;
            int newOrder = currentMaxOrder + 1;
            newGroup.order = newOrder;
            currentMaxOrder = newOrder;
            // The map is keyed by name, so two new groups with the same name collapse into one
            // entry, and the later one wins.
            gmap.put(newGroup.name, newGroup);
        }
        DbPwdGroup[] groupArray = gmap.values().toArray(new DbPwdGroup[0]);
        groupDao.insertGroups(groupArray);

        // 更新groups
        for (DbPwdGroup group2 : dbGroups) {
            // Only newly inserted groups are found here; groups matched by name were already
            // updated in the first loop.
            DbPwdGroup dbgroup2 = gmap.get(group2.name);
            if (dbgroup2 == null) {
                continue;
            }
            int newId = dbgroup2.id;
            group2.id = newId;

            List<DbPwd> passwords = group2.passwords;
            if (passwords != null) {
                for (DbPwd pwd : passwords) {
                    pwd.setGroupId(newId);
                }
            }
            group2.order = dbgroup2.order;
        }

        HashMap<Integer, Integer> idMap2;
        idMap2 = new HashMap<>();
        // Groups without a password list are skipped here, as in the loops above.
        for (DbPwdGroup group2 : dbGroups) {
            if (group2.passwords == null) {
                continue;
            }
            for (DbPwd pwd : group2.passwords) {
                Integer oldId = pwd.getId();
                // Throws when a password has no id, because its old id is needed for the link map.
                oldId.getClass();
                // The id is cleared before the insert, and the row id that insert returns becomes
                // the password's new id, recorded against the old one.
                pwd.setId(null);
                int newId = (int) this.pwdDao.insert(pwd);
                com.bumptech.glide.AppHelpers.assignPwdId(pwd, newId);
                final Integer intOldId = oldId;
                idMap2.put(intOldId, newId);
            }
        }
        // Links are remapped only after every password is inserted, so a link to a password later
        // in the import still finds its new id.
        for (DbPwdGroup group2 : dbGroups) {
            if (group2.passwords == null) {
                continue;
            }
            for (DbPwd pwd : group2.passwords) {
                if (!CommUtil.isEmpty(pwd.getThirdPartPasswords())) {
                    Iterator<DbThirdPart> it = pwd.getThirdPartPasswords().iterator();
                    while (it.hasNext()) {
                        DbThirdPart po = it.next();
                        // Links with a null id are kept as they are; a link to an id outside this
                        // import is logged and removed from the list.
                        if (po != null && po.getLinkId() != null) {
                            Integer newLinkId = idMap2.get(po.getLinkId());
                            if (newLinkId != null) {
                                po.setLinkId(newLinkId);
                            } else {
                                DbManager.log.error("脏数据： " +
                                        "linkId[{}]指向不存在的password", po.getLinkId());
                                it.remove();
                            }
                        }
                    }
                }
                // Child rows are stored after remapping, so the saved links carry the new ids.
                com.bumptech.glide.AppHelpers.insertAttachedRows(groupDao, pwd);
            }
        }
        ArrayList entries = (ArrayList) this.dataset.entries;
        if (entries != null) {
            final DbSession groupDao2 = owner.getRoomDb().getPwdGroupDao();
            // In debug builds, an entry with null or empty hints stops the method before any
            // autofill entry is saved.
            if (me.jzn.alib.ALib.isDebug()) {
                for (AutofillEntry dataset : (ArrayList<AutofillEntry>) entries) {
                    if (dataset.hints == null || dataset.hints.size() == 0) {
                        ThrowHelper.throwUnreachable("dataset.fields == null");
                        return;
                    }
                }
            }
            AppUtils.saveAutofillDatasets(groupDao2, entries, true);
        }
    }

    public GroupMergeTask(final DbManager owner, final PwdDao groupDao, final List groups,
                          final PwdDao2 pwdDao, final ChoiceCallback dataset) {
        this.owner = owner;
        this.groupDao = groupDao;
        this.groups = groups;
        this.pwdDao = pwdDao;
        this.dataset = dataset;
    }
}
