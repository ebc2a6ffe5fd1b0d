/*
 * Runs one of several background jobs, chosen by an integer type, on two untyped inputs. The jobs
 * are: copying picked documents into a sandbox folder keyed by URI; reading a CSV header row;
 * resolving a DocumentFile for an opened URI; building, caching and filtering a tree of password
 * entries for search highlighting; applying group edits to the database and to the session's
 * cached group list; collecting diagnostic text about preference files, databases, device key and
 * accounts; and a VIP or database-status check. An instance holds only its three final fields.
 * State shared between calls lives outside it, in the search fragment's items cache and in the
 * session's group list, which the group job edits in place.
 */
package app.crypto.key;

import me.jzn.core.utils.HashUtil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import autofill3.AutofillDefaults;
import autofill3.AutofillEntry;
import autofill3.AutofillFiller;
import app.keybox.callbacks.EventDispatcher;
import app.keybox.callbacks.GroupComparator;
import com.peldefen.keybox.OpenWithActivity;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.GroupManageActivity;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.logores.inner.LogoRes;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.IoUtil;
import app.csv.CsvImporter;
import app.dao.PwdDao;
import app.keybox.db.DbManager;
import app.keybox.db.PwdBeanMapper;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import app.group.GroupItem;
import app.keybox.util.BackupUtils;
import app.keybox.util.LegacyGroups;
import app.keybox.util.LoginHelper;
import app.keybox.util.OpLog;
import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.drawable.ResDrawableType;
import app.logo.AppInfoItem;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.picutil.PicDirs;
import app.util2.PackageUtils;
import app.util2.RawResourceUtils;
import prefs.MasterKeyChangedException;
import prefs.PreferenceStore;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupAndPwd;
import app.data.model.DbSession;
import app.tree.TreeGroup;
import app.tree.TreeNode;
import app.util.AppUtils;
import util.CommonUtils;
import app.vip.VipPurchaseManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import org.slf4j.Logger;

/**
 * Runs one of several background jobs picked by type; first and second carry that job's inputs.
 * Type 0 takes a List of Uri and a Context. Type 1 takes a Uri and a Charset. Type 2 takes a Uri
 * and an OpenWithActivity. Type 3 takes a search term and a SearchOrChooseFragment. Type 4 takes
 * GroupManageActivity values. Type 5 takes an Acc, which may be null, and a Pwd.
 * Any other type takes a DbSession and a VipPurchaseManager. A wrong pairing fails with
 * ClassCastException inside call().
 */
public final class KeyboxTaskCallable implements Callable {
    /**
     * Selects the branch in call(); values other than 0 to 5 fall through to the VIP and
     * database-status check.
     */
    public final int type;
    /**
     * First input slot, cast inside call() to the type that the chosen branch expects.
     */
    public final Object first;
    /**
     * Second input slot, usually the Android component or helper that the branch needs alongside
     * first.
     */
    public final Object second;

    public KeyboxTaskCallable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds baseDir/relativePath and accepts it only if its canonical path starts with the
     * canonical base plus a separator, so ".." segments or symlinks that lead outside the base
     * throw IOException. The appended separator stops a sibling such as "Sandbox2" from passing a
     * prefix test against "Sandbox". Example: base /x/Sandbox with relative "ab/../../y"
     * canonicalizes to /x/y, which lacks the prefix "/x/Sandbox/", so it throws.
     */
    private static File resolveInside(File baseDir, String relativePath) throws IOException {
        File file = new File(baseDir, relativePath);
        String basePath = baseDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + relativePath);
        }
        return file;
    }

    /**
     * Diffs the groups the activity started with against the editor's current items, matched by
     * id. A group missing from the editor is deleted, a changed name is renamed and a changed
     * sortOrder is reordered; editor items never matched are created. Each database change is
     * mirrored into the session's cached group list. Returns whether anything changed, and runs an
     * auto backup only in that case.
     */
    private Object syncGroups() throws me.jzn.framework.func.session.SessionTimeoutExeption {
        GroupManageActivity activity = (GroupManageActivity) this.second;
        Logger logger = GroupManageActivity.logger;
        // With no changes nothing is written and FALSE is returned.
        boolean changed = activity.hasChanges();
        if (changed) {
            // Maps editor item id to item; entries are removed as original groups are matched, so
            // whatever survives the loop is new.
            HashMap hashMap = new HashMap(activity.groups.size());
            for (GroupItem newItem : activity.groupManageView.getDatas()) {
                hashMap.put(newItem.id, newItem);
            }
            // The dispatcher's target is used as the session's cached List of GroupInfo, kept in
            // step with each database edit below.
            EventDispatcher eventDispatcher = com.bumptech.glide.AppGlobals.getSession(activity).groupManager;
            for (GroupInfo group : activity.groups) {
                GroupItem groupItem = (GroupItem) hashMap.get(group.groupId);
                // A null lookup means the user removed this group in the editor.
                if (groupItem == null) {
                    int groupId = group.groupId;
                    // group 1 is never deleted
                    if (groupId != 1) {
                        DbManager store = com.bumptech.glide.AppGlobals.getSession(activity).database;
                        // Locks the shared DbManager so the delete does not interleave with other
                        // users of the same store, such as the search job's read.
                        synchronized (store) {
                            // Fails with a NullPointerException carrying that message if the Room
                            // database has not been opened yet.
                            Objects.requireNonNull(store.getRoomDb(), "removeGroup\u5c1a\u672a\u521d\u59cb\u5316db");
                            PwdDao dao = store.getRoomDb().getPwdDao();
                            RoomDatabase roomDb = dao.database;
                            // Room's check that this runs outside a coroutine-suspending
                            // transaction before the blocking write.
                            roomDb.assertNotSuspendingTransaction();
                            SharedSQLiteStatement deleteStatement = dao.deleteGroupStatement;
                            // Borrows the DAO's shared compiled delete statement; the finally
                            // block releases it so the DAO can reuse it.
                            SupportSQLiteStatement statement = deleteStatement.acquire();
                            statement.bindLong(1, groupId);
                            // The delete runs in a transaction: marking it successful before
                            // endTransaction commits it, and an exception skips that mark so it
                            // rolls back.
                            roomDb.beginTransaction();
                            try {
                                statement.executeUpdateDelete();
                                roomDb.setTransactionSuccessful();
                            } finally {
                                roomDb.endTransaction();
                                deleteStatement.release(statement);
                            }
                        }
                        // Drops the cached entry with the deleted id, stopping at the first match.
                        Iterator iterator = ((List) eventDispatcher.target).iterator();
                        while (iterator.hasNext()) {
                            if (((GroupInfo) iterator.next()).groupId.intValue() == groupId) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    // Clears the map entry so the group is not re-added as new, and drops any
                    // passwords grouped under that id in the activity.
                    hashMap.remove(group.groupId);
                    activity.passwordsByGroup.remove(group.groupId);
                    continue;
                }
                // A name change on group 1 is ignored both in the database and in the cache; other
                // groups are renamed in both.
                if (!group.name.equals(groupItem.name)) {
                    int groupId = group.groupId;
                    String newName = groupItem.name;
                    if (groupId != 1) {
                        com.bumptech.glide.AppGlobals.getSession(activity).database.renameGroup(groupId, newName);
                        for (GroupInfo cached : (List<GroupInfo>) eventDispatcher.target) {
                            if (cached.groupId.intValue() == groupId) {
                                cached.name = newName;
                                break;
                            }
                        }
                    }
                }
                // Reordering applies to every group, group 1 included, unlike delete and rename.
                if (!group.sortOrder.equals(groupItem.sortOrder)) {
                    int groupId = group.groupId;
                    int newOrder = groupItem.sortOrder;
                    com.bumptech.glide.AppGlobals.getSession(activity).database.reorderGroup(groupId, newOrder);
                    for (GroupInfo cached : (List<GroupInfo>) eventDispatcher.target) {
                        if (cached.groupId.intValue() == groupId) {
                            cached.sortOrder = newOrder;
                            break;
                        }
                    }
                    // Re-sorts the cached list after each reorder so its order matches the new
                    // sortOrder values.
                    Collections.sort((List) eventDispatcher.target, new GroupComparator(1));
                }
                // Marks this group as handled so the trailing loop does not treat it as newly
                // added.
                hashMap.remove(group.groupId);
                activity.passwordsByGroup.remove(group.groupId);
            }
            // whatever is left in the map was newly added in the editor
            if (hashMap.size() > 0) {
                for (GroupItem groupItem : (Collection<GroupItem>) hashMap.values()) {
                    // New groups are created through the dispatcher with the editor's name and
                    // order, leaving id assignment to that call.
                    eventDispatcher.addGroup(activity, groupItem.name, groupItem.sortOrder);
                }
            }
            // The backup uses the session obtained from first, while the edits above use the
            // activity in second.
            DbSession session = com.bumptech.glide.AppGlobals.getSession((GroupManageActivity) this.first);
            session.exporter.runAutoBackup(session);
        }
        return Boolean.valueOf(changed);
    }

    @Override
    public final Object call() throws Exception {
        switch (this.type) {
            // Copies each picked URI's content to Sandbox/<hash>/<display name> and returns the
            // Files in the same order as the input list.
            case 0: {
                Context context = (Context) this.second;
                List uris = (List) this.first;
                ArrayList copiedFiles = new ArrayList(uris.size());
                for (Uri uri : (List<Uri>) uris) {
                    String name = DocumentFile.fromSingleUri(context, uri).getName();
                    // Takes the MD5 of the URI string in UTF-8 and keeps bytes 4 to 11 as hex. The
                    // same URI always maps to the same subfolder, so picking it again overwrites
                    // the earlier copy, while different URIs sharing a display name land in
                    // separate folders.
                    String hash = com.bumptech.glide.AppGlobals.bytesToHex(Arrays.copyOfRange(HashUtil.hash(HashUtil.HashType.MD5, uri.toString().getBytes(StrUtil.CS_UTF8)), 4, 12));
                    String sandboxDir = PicDirs.getDir("Sandbox").getAbsolutePath() + File.separator;
                    String relativePath = android.support.v4.media.StringConcat.concat(hash, "/", name);
                    // The display name comes from the content provider, so the path is checked to
                    // stay inside the sandbox before anything is written.
                    File file = resolveInside(new File(sandboxDir), relativePath);
                    InputStream stream = null;
                    try {
                        // If the provider cannot open the URI, the FileNotFoundException is
                        // rethrown below as ShouldNotRunHereException naming the URI.
                        stream = context.getContentResolver().openInputStream(uri);
                        FileUtil.createParentDir(file);
                        IoUtil.writeAll(stream, new java.io.FileOutputStream(file));
                    } catch (FileNotFoundException e) {
                        throw new ShouldNotRunHereException("\u627e\u4e0d\u5230URI:" + uri);
                    } finally {
                        // Closes the input stream whether the copy succeeded or failed.
                        CommUtil.close(stream);
                    }
                    copiedFiles.add(file);
                }
                return copiedFiles;
            }
            // Reads only the header row of the CSV at the URI in first, decoded with the Charset
            // in second. The try/catch follows try-with-resources: if reading fails, any close
            // failure is attached as suppressed and the original error is rethrown.
            case 1: {
                InputStream inputStream = FilePathCompatUtil.getInputStream((Uri) this.first);
                String[] readHeaderRow;
                try {
                    readHeaderRow = CsvImporter.readHeaderRow(inputStream, (Charset) this.second);
                } catch (Throwable e) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable th2) {
                            e.addSuppressed(th2);
                        }
                    }
                    throw e;
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return readHeaderRow;
            }
            case 2: {
                Uri uri2 = (Uri) this.first;
                if (FileUtil.getSuffix(uri2.getLastPathSegment()) != null || !ContentResolver.SCHEME_CONTENT.equals(uri2.getScheme())) {
                    return DocumentFile.fromSingleUri((OpenWithActivity) this.second, uri2);
                }
                // A content URI without a suffix is first resolved through the compat helper; a
                // null result falls back to a plain single-URI DocumentFile.
                DocumentFile documentFileFromContentResolver = FilePathCompatUtil.getDoccumentFile(uri2);
                return documentFileFromContentResolver != null ? documentFileFromContentResolver : DocumentFile.fromSingleUri((OpenWithActivity) this.second, uri2);
            }
            case 3: {
                // Builds the searchable tree once and caches it in the fragment's items; every
                // call then filters that cache by the term in first.
                SearchOrChooseFragment searchOrChooseFragment = (SearchOrChooseFragment) this.second;
                if (searchOrChooseFragment.items == null) {
                    DbSession appConfig = com.bumptech.glide.AppGlobals.getSession(searchOrChooseFragment.getActivity());
                    DbManager database = appConfig.database;
                    ArrayList groupInfos;
                    // Reads groups with their passwords while holding the DbManager lock, the same
                    // lock the group-sync job takes for its delete.
                    synchronized (database) {
                        Objects.requireNonNull(database.getRoomDb(), "getPasswords\u5c1a\u672a\u521d\u59cb\u5316db");
                        ArrayList groupsWithPwds = database.getRoomDb().getQaDao().getGroupsWithPwds();
                        groupInfos = new ArrayList(groupsWithPwds.size());
                        for (GroupAndPwd groupWithPwds : (ArrayList<GroupAndPwd>) groupsWithPwds) {
                            DbPwdGroup dbGroup = groupWithPwds.group;
                            List pwds = groupWithPwds.passwords;
                            // secrets are not needed for searching
                            for (DbPwd pwd : (List<DbPwd>) pwds) {
                                // Clears the secret and time fields on the loaded rows before they
                                // are mapped into the search beans.
                                pwd.setPassword(null);
                                pwd.setRandPassConfig(null);
                                pwd.setPtnPwd(null);
                                pwd.setFpPwd(null);
                                pwd.setCreateTime(null);
                                pwd.setModifyTime(null);
                            }
                            // Attaches the stripped password list to its group so the mapper
                            // converts group and entries together.
                            dbGroup.passwords = pwds;
                            groupInfos.add(PwdBeanMapper.toPwdGroupBean(dbGroup));
                        }
                    }
                    Bundle arguments = searchOrChooseFragment.getArguments();
                    // The autofill pseudo-group is added unless the fragment's arguments set
                    // allow_autofill to false; missing arguments count as allowed.
                    if (arguments != null ? arguments.getBoolean("allow_autofill", true) : true) {
                        List datasets = (ArrayList) AppUtils.loadAutofillDatasets(database.getRoomDb().getPwdGroupDao()).entries;
                        if (datasets != null && datasets.size() > 0) {
                            // AutofillDefaults supplies the pseudo-group's identity; its groupId
                            // is matched again when search results are regrouped.
                            GroupInfo autofillGroup = new AutofillDefaults();
                            ArrayList groupItems = new ArrayList(datasets.size());
                            autofillGroup.items = groupItems;
                            for (AutofillEntry autofillEntry : (List<AutofillEntry>) datasets) {
                                groupItems.add(new AutofillFiller(autofillEntry));
                            }
                            groupInfos.add(autofillGroup);
                        }
                    }
                    Acc account = appConfig.context;
                    ArrayList treeGroups = new ArrayList();
                    // Every group becomes a TreeGroup, an empty one included, which then gets a
                    // zero-length children array.
                    for (GroupInfo groupInfo : (ArrayList<GroupInfo>) groupInfos) {
                        List groupItems = groupInfo.items;
                        ArrayList treeChildren = new ArrayList(groupItems == null ? 0 : groupItems.size());
                        if (groupItems != null && groupItems.size() > 0) {
                            for (PasswordEntry passwordEntry : (List<PasswordEntry>) groupItems) {
                                // Entries that onSearchExpand rejects are left out of the tree
                                // entirely.
                                if (!searchOrChooseFragment.onSearchExpand(passwordEntry)) {
                                    continue;
                                }
                                DrawableType icon;
                                // Picks the icon from the first source that yields one. The order
                                // is: the stored logo for the account; a logo resource found by
                                // phone when phone differs from account; the installed app icon
                                // when package queries are allowed; the group drawable; the
                                // default drawable.
                                iconLookup:
                                {
                                    AppInfoItem appInfoItem;
                                    if (passwordEntry.account != null && (appInfoItem = BackupUtils.loadLogo(account, passwordEntry.account)) != null) {
                                        icon = appInfoItem.icon;
                                        break iconLookup;
                                    }
                                    if (passwordEntry.phone != null && !passwordEntry.phone.equals(passwordEntry.account)) {
                                        LogoRes logoRes = CommonUtils.findLogoRes(passwordEntry.phone);
                                        if (logoRes != null) {
                                            icon = new ResDrawableType(logoRes.getLogoIconRes());
                                            break iconLookup;
                                        }
                                        if (PackageUtils.canQueryAllPackages()) {
                                            ApplicationInfo applicationInfo = PackageUtils.getApplicationInfo(passwordEntry.phone);
                                            if (applicationInfo != null) {
                                                icon = app.keybox.util.AppUtils.getAppIcon(applicationInfo);
                                                break iconLookup;
                                            }
                                        }
                                    }
                                    // Group ids 1 to 9 map to fixed drawables and 10000 maps to
                                    // the others icon. Ids above 10000 get -1 and, like ids of 0
                                    // or less, fall through to the default icon.
                                    int groupId = passwordEntry.groupId;
                                    if (groupId > 0) {
                                        List groupList = LegacyGroups.GROUPS;
                                        int i;
                                        if (groupId > 10000) {
                                            i = -1;
                                        } else if (groupId == 10000) {
                                            i = R.drawable.ic_grp_others;
                                        } else {
                                            // For ids 1 to 9 the array element is the id itself,
                                            // so the switch is on the id; for example id 3 selects
                                            // the life drawable.
                                            switch (java.util.stream.IntStream.rangeClosed(1, 9).toArray()[groupId - 1]) {
                                                case 1:
                                                    i = R.drawable.ic_grp_default;
                                                    break;
                                                case 2:
                                                    i = R.drawable.ic_grp_work;
                                                    break;
                                                case 3:
                                                    i = R.drawable.ic_grp_life;
                                                    break;
                                                case 4:
                                                    i = R.drawable.ic_grp_social;
                                                    break;
                                                case 5:
                                                    i = R.drawable.ic_grp_buy;
                                                    break;
                                                case 6:
                                                    i = R.drawable.ic_grp_card;
                                                    break;
                                                case 7:
                                                    i = R.drawable.ic_grp_wifi;
                                                    break;
                                                case 8:
                                                    i = R.drawable.ic_grp_email;
                                                    break;
                                                case 9:
                                                    i = R.drawable.ic_grp_others;
                                                    break;
                                                default:
                                                    throw null;
                                            }
                                        }
                                        if (i > 0) {
                                            icon = new ResDrawableType(i);
                                            break iconLookup;
                                        }
                                    }
                                    icon = new ResDrawableType(R.drawable.ic_grp_default);
                                }
                                // createTime is used as an expiry date. A time already reached
                                // gives the expired hint, and one less than 604800000 ms (7 × 24 ×
                                // 3600 × 1000) away gives a relative hint. Example: two days ahead
                                // is 172800000 ms, under the limit, so a hint is shown; farther
                                // ahead shows nothing.
                                Date expireDate = passwordEntry.createTime;
                                String expirationHint;
                                if (expireDate != null) {
                                    long remaining = expireDate.getTime() - System.currentTimeMillis();
                                    if (remaining < 1L) {
                                        expirationHint = "\u5df2\u8fc7\u671f";
                                    } else if (remaining < 604800000L) {
                                        // expires within a week
                                        expirationHint = LoginHelper.formatTimeAgo(passwordEntry.createTime) + "\u8fc7\u671f";
                                    } else {
                                        expirationHint = null;
                                    }
                                } else {
                                    expirationHint = null;
                                }
                                // The subtitle is the first non-null of name, password, url and
                                // notes, and it is what description search later matches against.
                                String description = passwordEntry.name;
                                if (description == null) {
                                    description = passwordEntry.password;
                                }
                                if (description == null) {
                                    description = passwordEntry.url;
                                }
                                if (description == null) {
                                    description = passwordEntry.notes;
                                }
                                TreeNode treeNode = new TreeNode();
                                treeNode.name = passwordEntry.title;
                                treeNode.tips = expirationHint;
                                treeNode.description = description;
                                treeNode.icon = icon;
                                treeNode.extraData = passwordEntry;
                                // In debug builds a node without an icon is treated as an illegal
                                // state instead of being added.
                                if (me.jzn.alib.ALib.isDebug() && icon == null) {
                                    com.alibaba.fastjson2.ThrowHelper.throwIllegalState("icon==null");
                                    return null;
                                }
                                treeChildren.add(treeNode);
                            }
                        }
                        // Converts the kept nodes into the array form that TreeGroup stores, even
                        // when the list is empty.
                        TreeNode[] nodesArray = (TreeNode[]) treeChildren.toArray(new TreeNode[treeChildren.size()]);
                        treeGroups.add(new TreeGroup(groupInfo.groupId, groupInfo.sortOrder, groupInfo.name, nodesArray));
                    }
                    searchOrChooseFragment.items = treeGroups;
                }
                ArrayList filteredGroups = searchOrChooseFragment.items;
                String searchTerm = (String) this.first;
                FragmentActivity activity = searchOrChooseFragment.getActivity();
                // An empty term clears every highlight and returns the full cached list itself,
                // not a copy.
                if (CommUtil.isEmpty(searchTerm)) {
                    Iterator visibilityIterator = filteredGroups.iterator();
                    while (visibilityIterator.hasNext()) {
                        for (TreeNode treeNode : ((TreeGroup) visibilityIterator.next()).children) {
                            treeNode.highlightMode = 0;
                            treeNode.highlightPositions = null;
                        }
                    }
                } else {
                    // Lowercasing with Locale.ROOT keeps matching independent of the device
                    // locale; labels and descriptions below are lowercased the same way.
                    com.bumptech.glide.manager.SearchQuery query = AppUtils.analyzeSearchText(searchTerm.toLowerCase(Locale.ROOT));
                    boolean hasChinese = query.hasChinese;
                    boolean hasSeparator = query.hasSeparator;
                    // Matched nodes are collected by group id, and the LinkedHashMap keeps groups
                    // in the order of their first match, which follows the cached tree order.
                    LinkedHashMap filteredItems = new LinkedHashMap();
                    for (TreeGroup treeGroup : (ArrayList<TreeGroup>) filteredGroups) {
                        if (treeGroup.children != null && treeGroup.children.length > 0) {
                            for (TreeNode treeNode : treeGroup.children) {
                                int[] matchPositions = null;
                                // The label is tried first: a label match sets highlightMode 1, a
                                // description match sets 2, and no match sets 0.
                                String labelLower = treeNode.name;
                                if (labelLower != null) {
                                    labelLower = labelLower.toLowerCase(Locale.ROOT);
                                    matchPositions = AppUtils.findCharIndexes(query, labelLower);
                                    // Prefix and first-letter matching are tried only when the
                                    // query holds neither Chinese nor a separator. The
                                    // value derived from the label is stored in children and
                                    // reused by later searches.
                                    if (matchPositions == null && !hasSeparator && !hasChinese) {
                                        if (treeNode.children == null) {
                                            treeNode.children = com.bumptech.glide.AppGlobals.tokenizeForPinyin(labelLower);
                                        }
                                        matchPositions = AppUtils.matchPrefixIndexes(query, treeNode.children);
                                        if (matchPositions == null) {
                                            matchPositions = AppUtils.matchFirstLetterIndexes(query, treeNode.children);
                                        }
                                    }
                                }
                                if (matchPositions != null) {
                                    treeNode.highlightMode = 1;
                                    treeNode.highlightPositions = matchPositions;
                                } else if (treeNode.description != null) {
                                    String descLower = treeNode.description.toLowerCase(Locale.ROOT);
                                    matchPositions = AppUtils.findCharIndexes(query, descLower);
                                    if (matchPositions == null && !hasSeparator && !hasChinese) {
                                        // The tokenized description is cached in extras, apart
                                        // from the label tokens in children, so both can be reused
                                        // by later searches.
                                        if (treeNode.extras == null) {
                                            treeNode.extras = com.bumptech.glide.AppGlobals.tokenizeForPinyin(descLower);
                                        }
                                        matchPositions = AppUtils.matchPrefixIndexes(query, treeNode.extras);
                                        if (matchPositions == null) {
                                            matchPositions = AppUtils.matchFirstLetterIndexes(query, treeNode.extras);
                                        }
                                    }
                                    if (matchPositions != null) {
                                        treeNode.highlightMode = 2;
                                        treeNode.highlightPositions = matchPositions;
                                    } else {
                                        treeNode.highlightMode = 0;
                                        treeNode.highlightPositions = null;
                                    }
                                } else {
                                    treeNode.highlightMode = 0;
                                    treeNode.highlightPositions = null;
                                }
                                // Only nodes with a match are kept, each under its group's id.
                                if (treeNode.highlightMode != 0) {
                                    Integer groupId = treeGroup.id;
                                    List matchNodes = (List) filteredItems.get(groupId);
                                    if (matchNodes == null) {
                                        matchNodes = new ArrayList();
                                        filteredItems.put(groupId, matchNodes);
                                    }
                                    matchNodes.add(treeNode);
                                }
                            }
                        }
                    }
                    ArrayList result = new ArrayList(filteredItems.size());
                    // A fresh AutofillDefaults serves to recognise and name the autofill
                    // pseudo-group, which is looked up separately from real groups.
                    GroupInfo autofillGroup = new AutofillDefaults();
                    for (Map.Entry entry : (Set<Map.Entry>) filteredItems.entrySet()) {
                        Integer key = (Integer) entry.getKey();
                        int groupId = key;
                        List nodes = (List) entry.getValue();
                        TreeNode[] nodesArray = (TreeNode[]) nodes.toArray(new TreeNode[nodes.size()]);
                        // Group name and order come from the pseudo-group or from the session's
                        // current groups, not from the cached TreeGroup.
                        GroupInfo currentGroup = autofillGroup.groupId.equals(key) ? autofillGroup : com.bumptech.glide.AppGlobals.getSession(activity).groupManager.findGroup(groupId);
                        result.add(new TreeGroup(groupId, currentGroup.sortOrder, currentGroup.name, nodesArray));
                    }
                    // Only the returned list is replaced; the fragment keeps the full tree, so the
                    // next search starts again from all entries.
                    filteredGroups = result;
                }
                return filteredGroups;
            }
            case 4:
                return syncGroups();
            // Builds a list of diagnostic text lines. first is an optional typed account, and
            // second is a Pwd handed only to the diagnosis of that account's hash.
            case 5: {
                Acc account = (Acc) this.first;
                Pwd fileContent = (Pwd) this.second;
                ArrayList debugInfoLines = new ArrayList();
                File filesDir = AppUtils.appContext.getFilesDir();
                // When this marker file exists, the report says whether decrypting it with the
                // private key bundled in assets reproduces the device key.
                File neverWriteFile = new File(filesDir, ".NEVER_WRITE_THIS.txt");
                if (neverWriteFile.exists()) {
                    byte[] deviceKeyBytes;
                    // The device key is read only when the default master-key preference file
                    // exists; otherwise it counts as missing.
                    if (me.jzn.alib.utils.AndrPathUtil.getPrefFile("keybox_mk_default").exists()) {
                        deviceKeyBytes = com.bumptech.glide.AppHelpers.getDeviceKey();
                    } else {
                        deviceKeyBytes = null;
                    }
                    String decryptionStatus;
                    if (deviceKeyBytes != null) {
                        PrivateKey privateKey;
                        InputStream privateKeyInputStream = null;
                        try {
                            Resources resources = RawResourceUtils.resources;
                            privateKeyInputStream = AppUtils.appContext.getAssets().open("priv.key");
                            privateKey = com.bumptech.glide.AppGlobals.parseRsaPrivateKey(com.bumptech.glide.AppHelpers.readAllBytes(privateKeyInputStream));
                        } catch (IOException e) {
                            privateKey = null;
                        } finally {
                            CommUtil.close(privateKeyInputStream);
                        }
                        if (privateKey == null) {
                            decryptionStatus = "\u6ca1\u6709\u79c1\u94a5\uff0c\u65e0\u6cd5\u89e3\u6790!";
                        } else {
                            // Preset status: if decryption throws, the empty catch keeps this
                            // mismatch message.
                            decryptionStatus = "\u79c1\u94a5\u4e0d\u4e0d\u5339\u914dnever_write_file!";
                            try {
                                byte[] decryptedBytes = com.bumptech.glide.AppHelpers.decryptHexFile(privateKey, neverWriteFile);
                                // Arrays.equals compares contents byte by byte, so the status
                                // reflects whether the decrypted bytes equal the device key.
                                decryptionStatus = Arrays.equals(deviceKeyBytes, decryptedBytes) ? " =deviceKey" : " \u2260deviceKey";
                            } catch (Throwable e) {
                            }
                        }
                    } else {
                        decryptionStatus = "deviceKey\u4e0d\u5b58\u5728!";
                    }
                    debugInfoLines.add("NEVER_WRITE_THIS\u5b58\u5728!".concat(decryptionStatus));
                } else {
                    debugInfoLines.add("NEVER_WRITE_THIS\u4e0d\u5b58\u5728!");
                }
                // Without the default master-key preference file the report ends after one line;
                // otherwise the remaining sections follow.
                if (!me.jzn.alib.utils.AndrPathUtil.getPrefFile("keybox_mk_default").exists()) {
                    debugInfoLines.add("keybox_mk_default\u4e0d\u5b58\u5728!");
                } else {
                    debugInfoLines.add("===================================");
                    debugInfoLines.add(com.bumptech.glide.AppGlobals.sectionHeader("PREFS"));
                    ArrayList existingPreferenceFileNames = new ArrayList();
                    // Export file names ending in .xml are reduced to their prefix so they can be
                    // opened as preference names; other names are listed unchanged.
                    for (File prefFile : (List<File>) app.db.convert.AppUtils.listExportFiles()) {
                        String fileName = prefFile.getName();
                        if (fileName.endsWith(".xml")) {
                            existingPreferenceFileNames.add(FileUtil.getPrefix(fileName));
                            continue;
                        }
                        existingPreferenceFileNames.add(fileName);
                    }
                    for (String prefName : (ArrayList<String>) existingPreferenceFileNames) {
                        // Plain preferences are opened directly and encrypted ones through
                        // loadSplashEntry; either is marked when it holds no entries. A
                        // MasterKeyChangedException is logged, and the name is listed unmarked.
                        if (prefName.startsWith("keybox_plain_")) {
                            SharedPreferences prefs = AppUtils.appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                            if (prefName.length() == 0) {
                                com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("pref.name\u4e0d\u80fd\u4e3a\u7a7a");
                                return null;
                            }
                            if (prefs.getAll().size() == 0) {
                                prefName = prefName.concat("\u7a7a");
                            }
                        } else if (prefName.startsWith("keybox_mk_")) {
                            try {
                                if (app.db.convert.AppUtils.loadSplashEntry(prefName).preferences.getAll().size() == 0) {
                                    prefName = prefName + "\u7a7a";
                                }
                            } catch (MasterKeyChangedException e) {
                                OpLog.logMkprefChange(prefName);
                            }
                        }
                        debugInfoLines.add(prefName);
                    }
                    debugInfoLines.add("===================================");
                    debugInfoLines.add(com.bumptech.glide.AppGlobals.sectionHeader("DBS"));
                    ArrayList databaseFileNames = new ArrayList();
                    for (File dbFile : (List<File>) app.db.convert.AppUtils.listDatabaseFiles()) {
                        databaseFileNames.add(dbFile.getName());
                    }
                    for (String dbName : (ArrayList<String>) databaseFileNames) {
                        debugInfoLines.add(dbName);
                    }
                    debugInfoLines.add("===================================");
                    if (com.bumptech.glide.AppHelpers.getDeviceKey() == null) {
                        debugInfoLines.add("\u6ca1\u6709devicekey!");
                    } else {
                        debugInfoLines.add("devicekey OK!");
                    }
                    if (account != null) {
                        String inputUsername = account.value;
                        // Shows the typed username next to the CRC32 hex of its UTF-8 bytes, the
                        // same form used for history accounts below.
                        debugInfoLines.add(android.support.v4.media.StringConcat.concatAll("\u8f93\u5165\u7528\u6237:", inputUsername, "[",
                                com.bumptech.glide.AppGlobals.bytesToHex(HashUtil.hash(HashUtil.HashType.CRC32, inputUsername.getBytes(StrUtil.CS_UTF8))), "]"));
                    }
                    Acc currentAccount = com.bumptech.glide.AppHelpers.getCurrentAccount();
                    if (currentAccount == null) {
                        debugInfoLines.add("\u6ca1\u6709\u5f53\u524d\u7528\u6237!");
                    } else {
                        debugInfoLines.add("\u5f53\u524d\u7528\u6237:" + currentAccount.value);
                    }
                    ArrayList historyAccounts = com.bumptech.glide.AppHelpers.getAccountHistory();
                    if (historyAccounts.size() == 0) {
                        debugInfoLines.add("\u6ca1\u6709\u5386\u53f2\u7528\u6237!");
                    } else {
                        ArrayList historyEntries = new ArrayList();
                        for (Acc historyAccount : (ArrayList<Acc>) historyAccounts) {
                            String hashHex = com.bumptech.glide.AppGlobals.bytesToHex(HashUtil.hash(HashUtil.HashType.CRC32, historyAccount.value.getBytes(StrUtil.CS_UTF8)));
                            historyEntries.add(historyAccount.value + "[" + hashHex + "]");
                        }
                        debugInfoLines.add("\u5386\u53f2\u7528\u6237:\n" + TextUtils.join(",", historyEntries));
                    }
                    debugInfoLines.add("===================================");
                    ArrayList prefsDumpLines = new ArrayList();
                    // Creates the shared default PreferenceStore on first use, which sets the
                    // static instance as a side effect of this report.
                    if (PreferenceStore.defaultInstance == null) {
                        PreferenceStore.defaultInstance = new PreferenceStore("PREF_DEFAULT");
                    }
                    PreferenceStore defaultPrefs = PreferenceStore.defaultInstance;
                    // Each known store is dumped only if its file exists. Encrypted ones that fail
                    // with a master-key change are logged and skipped, so they do not abort the
                    // report.
                    if (me.jzn.alib.utils.AndrPathUtil.getPrefFile(defaultPrefs.name).exists()) {
                        prefsDumpLines.addAll(com.bumptech.glide.AppGlobals.dumpPreferences(defaultPrefs));
                    }
                    if (me.jzn.alib.utils.AndrPathUtil.getPrefFile("keybox_mk_default").exists()) {
                        prefsDumpLines.addAll(com.bumptech.glide.AppGlobals.dumpPreferences(com.bumptech.glide.AppHelpers.getMasterPrefs()));
                    }
                    if (me.jzn.alib.utils.AndrPathUtil.getPrefFile("keybox_mk__default").exists()) {
                        prefs.EncryptedPrefs privateMkPrefs;
                        try {
                            privateMkPrefs = app.db.convert.AppUtils.loadSplashEntry("keybox_mk__default");
                        } catch (MasterKeyChangedException e) {
                            OpLog.logMkprefChange("keybox_mk__default");
                            privateMkPrefs = null;
                        }
                        if (privateMkPrefs != null) {
                            prefsDumpLines.addAll(com.bumptech.glide.AppGlobals.dumpPreferences(privateMkPrefs));
                        }
                    }
                    if (me.jzn.alib.utils.AndrPathUtil.getPrefFile("keybox_mk_legacy").exists()) {
                        prefs.EncryptedPrefs legacyMkPrefs;
                        try {
                            legacyMkPrefs = app.db.convert.AppUtils.loadSplashEntry("keybox_mk_legacy");
                        } catch (MasterKeyChangedException e) {
                            OpLog.logMkprefChange("keybox_mk_legacy");
                            legacyMkPrefs = null;
                        }
                        if (legacyMkPrefs != null) {
                            prefsDumpLines.addAll(com.bumptech.glide.AppGlobals.dumpPreferences(legacyMkPrefs));
                        }
                    }
                    if (me.jzn.alib.utils.AndrPathUtil.getPrefFile("keybox_mk_vip").exists()) {
                        prefsDumpLines.addAll(com.bumptech.glide.AppGlobals.dumpPreferences(com.bumptech.glide.AppHelpers.openEncryptedPrefs("keybox_mk_vip")));
                    }
                    debugInfoLines.addAll(prefsDumpLines);
                    debugInfoLines.add("===================================");
                    // The CRC32 hex of the typed account, matched below against the hashes found
                    // in file names; null when no account was given.
                    String accountHash = account != null ? com.bumptech.glide.AppGlobals.bytesToHex(HashUtil.hash(HashUtil.HashType.CRC32, account.value.getBytes(StrUtil.CS_UTF8))) : null;
                    // per-account suffixes taken from prefs and database file names
                    HashSet accountHashes = new HashSet();
                    for (File backupFile : (List<File>) app.db.convert.AppUtils.listExportFiles()) {
                        String backupFileName = backupFile.getName();
                        // Skips the four fixed preference files and any name outside the
                        // keybox_mk_ and keybox_plain_ prefixes; the account hash is the text
                        // between the last underscore and ".xml". Example: "keybox_plain_ab12.xml"
                        // yields "ab12".
                        if (app.db.convert.AppUtils.containsAny(backupFileName,
                                new String[]{"keybox_mk_default.xml", "keybox_mk__default.xml",
                                "keybox_mk_legacy.xml", "keybox_mk_vip.xml"})
                                || !backupFileName.startsWith("keybox_mk_") && !backupFileName.startsWith("keybox_plain_")) {
                            continue;
                        }
                        accountHashes.add(backupFileName.substring(backupFileName.lastIndexOf("_") + 1, backupFileName.lastIndexOf(".xml")));
                    }
                    for (File dbFile : (List<File>) app.db.convert.AppUtils.listDatabaseFiles()) {
                        String dbFileName = dbFile.getName();
                        // Database names after the 8-character "keybox-a" prefix supply more
                        // hashes; for example "keybox-aab12" yields "ab12".
                        if (dbFileName.startsWith("keybox-a")) {
                            accountHashes.add(dbFileName.substring(dbFileName.indexOf("keybox-a") + 8));
                        }
                    }
                    // The HashSet keeps each hash once even when it appears in both preference and
                    // database names; only the hash equal to the typed account's gets the Pwd. The
                    // iteration order is not defined.
                    for (String currentHash : (HashSet<String>) accountHashes) {
                        debugInfoLines.addAll(currentHash.equals(accountHash)
                                ? app.util2.AppUtils.diagnoseAccount(currentHash, fileContent)
                                : app.util2.AppUtils.diagnoseAccount(currentHash, null));
                    }
                }
                return debugInfoLines;
            }
            default: {
                // TRUE when VIP info is present; otherwise TRUE only when the database status
                // value is 5 or lower.
                VipPurchaseManager vipManager = (VipPurchaseManager) this.second;
                if (vipManager.client.getVIPInfo() != null) {
                    return Boolean.TRUE;
                }
                DbSession dbSession = (DbSession) this.first;
                return Boolean.valueOf(dbSession.database.getStatus() <= 5);
            }
        }
    }

    /** Same as the main constructor with the two objects given in reverse order; the flag only tells the overloads apart. */
    public KeyboxTaskCallable(Object second, Object first, int type, boolean flag) {
        this.type = type;
        this.second = second;
        this.first = first;
    }
}
