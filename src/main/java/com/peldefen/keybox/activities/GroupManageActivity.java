/*
 * Lets the user rename, reorder, delete and add groups in a GroupManageView. The differences are
 * written to the password DAO and the in-memory GroupStore only when the user saves. onCreate
 * copies the store's groups into originalGroups, feeds the view with GroupItems built from those
 * copies, and starts loading per-group password counts. hasChanges and saveChanges both compare
 * the view's current items against that snapshot by id. Saving runs through AsyncTasks.defer
 * behind a progress message, then posts GroupChangeEvent and closes the screen. Pressing back with
 * unsaved edits first asks whether to save.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import groupview.GroupItem;
import groupview.GroupManagerListener;

import common.FormViewUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActGroupManageBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import async.ConfirmCallbackHolder;

import data.AppData;

import annotations.MenuRes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.jzn.anroid.view.groupmanager.GroupManageView;
import me.jzn.framework.baseui.BaseDlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import util.AsyncTasks;
import util.BackgroundRunner;
import util.BusHelper;
import util.ErrorReporter;
import util.LogUtil;

import progress.ProgressLoader;

import groups.GroupOrderComparator;
import groups.GroupStore;

import events.GroupChangeEvent;
import events.PassChangeEvent;

import exceptions.RuntimeAppException;
import exceptions.WrappedException;
import errors.DataException;
import model.GroupEntry;
import callbacks.ValueConsumer;

@MenuRes(R.menu.menu_save)
public class GroupManageActivity extends CommToolbarActivity<ActGroupManageBinding>
{
    public GroupManageView groupView;
    /**
     * Snapshot of the groups taken when the screen opens. It is never edited afterwards, so it
     * stays the baseline for every comparison, even after saveChanges changes the store's own
     * entries.
     */
    public ArrayList<GroupEntry> originalGroups;
    /**
     * Password counts keyed by group id. It stays null until a load in onCreate or
     * onPassChangeEvent succeeds, which is why saveChanges checks for null.
     */
    public Map<Integer, Integer> groupPasswords;

    @Override
    @CallSuper
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        groupView = (GroupManageView) findViewById(R.id.id_view);
        groupView.setUnique(true);
        // The counts load through BackgroundRunner, so onCreate does not wait for them. A failure
        // is reported and leaves groupPasswords as it was.
        BackgroundRunner.run(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    groupPasswords = AppData.getPassDao().getPasswordCounts();
                } catch (DataException e)
                {
                    ErrorReporter.report(e);
                }
            }
        });
        groupView.setOnManagerListener(new GroupManagerListener()
        {
        });

        //备份下所有组数据
        List<GroupEntry> groups;
        // If the store can't be read, the screen fails at once, since there would be nothing to
        // compare against.
        try
        {
            groups = AppData.getGroupStore().groups;
        } catch (DataException e)
        {
            throw new RuntimeAppException(e);
        }
        originalGroups = new ArrayList<>(groups.size());
        // Entries are copied, not referenced, because saveChanges writes new names and orders
        // straight into the store's entries. Without copies, the snapshot would change along with
        // them.
        for (GroupEntry entry : groups)
        {
            //实现了Cloneable的用clone()复制，否则新建实例后复制属性
            Object copy;
            if ((Object) entry instanceof Cloneable)
            {
                try
                {
                    // getMethod finds only public methods. Object.clone is protected, so a
                    // Cloneable class that doesn't override clone publicly ends up in
                    // NoSuchMethodException.
                    copy = entry.getClass().getMethod("clone").invoke(entry);
                } catch (NoSuchMethodException e)
                {
                    throw new RuntimeAppException("Cloneable should make clone() public");
                } catch (IllegalAccessException e)
                {
                    throw new RuntimeAppException("Cloneable should make clone() public");
                } catch (InvocationTargetException e)
                {
                    throw new WrappedException(e);
                }
            } else
            {
                Class<?> cls = entry.getClass();
                try
                {
                    // Fallback copy: this needs an accessible no-arg constructor, then copies the
                    // properties over from the original.
                    copy = cls.newInstance();
                    FormViewUtils.copyProperties(entry, copy);
                } catch (InstantiationException e)
                {
                    throw new RuntimeAppException(String.format("类[%s]无法被克隆,缺乏可访问的无参构造函数",
                            cls.getSimpleName()));
                } catch (IllegalAccessException e)
                {
                    throw new RuntimeAppException(String.format("类[%s]无法被克隆,缺乏可访问的无参构造函数",
                            cls.getSimpleName()));
                }
            }
            originalGroups.add((GroupEntry) copy);
        }

        //初始化组数据
        ArrayList<GroupItem> groupItems = new ArrayList<>(originalGroups.size());
        for (GroupEntry origin : originalGroups)
        {
            // Each item carries the id, name and order, the three fields that later comparisons
            // check.
            GroupItem item = new GroupItem(origin.id, origin.name, origin.order);
            groupItems.add(item);
        }
        groupView.setData(groupItems);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save)
        {
            saveChanges();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void saveChanges()
    {
        Callable<Boolean> task = new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws DataException
            {
                // When hasChanges reports no edits, nothing is written. The false result still
                // reaches the consumer, which then only finishes.
                boolean ret = hasChanges();
                if (ret)
                {
                    Map<Integer, GroupItem> map;
                    //记住最新的组数据
                    {
                        List<GroupItem> groups = groupView.getDatas();
                        // Current view items keyed by id. Any item left in this map after the loop
                        // below has an id that is not in the snapshot and is treated as a new
                        // group.
                        map = new HashMap<>(originalGroups.size());
                        for (GroupItem item : groups)
                        {
                            map.put(item.id, item);
                        }
                    }
                    GroupStore groupStore = AppData.getGroupStore();

                    //基于原始数据分析，哪些组没了，哪些组name变了，哪些组order变了
                    for (GroupEntry origin : originalGroups)
                    {
                        // Example: the snapshot has ids 1, 2 and 3, and the view has 1 (renamed),
                        // 3 and 7. Group 1's rename is skipped, group 2 is removed from the DAO
                        // and the store, group 3 is unchanged, and 7 stays in the map to be added
                        // below.
                        GroupItem changed = map.get(origin.id);
                        if (changed == null)
                        {
                            //ui里删除了item，需要即时去数据库删除，id为1的分组不删除
                            int groupId = origin.id;
                            // Group 1 is never deleted from the database or the store. It is still
                            // dropped from the map, so it is not added back as a new group either.
                            if (groupId != 1)
                            {
                                AppData.getPassDao().removeGroup(groupId);
                                Iterator<GroupEntry> iterator = groupStore.groups.iterator();
                                while (iterator.hasNext())
                                {
                                    if (iterator.next().id == groupId)
                                    {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            map.remove(origin.id);
                            //同时密码组应来个联删
                            if (groupPasswords != null)
                                groupPasswords.remove(origin.id);
                            continue;
                        }
                        if (!origin.name.equals(changed.name))
                        {
                            //ui里name变了，需要实时更新数据库，id为1的分组不改名
                            int groupId = origin.id;
                            String newName = changed.name;
                            // Group 1 keeps its name, but an order change below still applies to
                            // it.
                            if (groupId != 1)
                            {
                                AppData.getPassDao().renameGroup(groupId, newName);
                                for (GroupEntry entry : groupStore.groups)
                                {
                                    if (entry.id == groupId)
                                    {
                                        entry.name = newName;
                                        break;
                                    }
                                }
                            }
                        }
                        // Unlike deleting and renaming, order changes also apply to group 1. The
                        // store list is re-sorted after each change so it stays in
                        // GroupOrderComparator order.
                        if (!origin.order.equals(changed.order))
                        {
                            int groupId = origin.id;
                            int newOrder = changed.order;
                            AppData.getPassDao().updateGroupOrder(groupId, newOrder);
                            for (GroupEntry entry : groupStore.groups)
                            {
                                if (entry.id == groupId)
                                {
                                    entry.order = newOrder;
                                    break;
                                }
                            }
                            Collections.sort(groupStore.groups, new GroupOrderComparator());
                        }
                        map.remove(origin.id);
                        if (groupPasswords != null)
                            groupPasswords.remove(origin.id);
                    }

                    // Only ids missing from the snapshot remain. Each one is created through
                    // addGroup from its name and order alone; the view's id for it is not passed
                    // on.
                    if (map.size() > 0)
                    {
                        for (GroupItem item : map.values())
                        {
                            groupStore.addGroup(item.name, item.order);
                        }
                    }
                }
                return ret;
            }
        };
        // The task runs through AsyncTasks.defer and ProgressLoader shows "保存中..." while it runs.
        // Exceptions from the task go to AsyncTasks.ERROR_HANDLER instead of the consumer.
        ConfirmCallbackHolder observable = AsyncTasks.defer(this, task);
        new ProgressLoader(this, "保存中...")
                .bind(observable)
                .subscribe(new ValueConsumer<Boolean>()
                      {
                          @Override
                          public void accept(Boolean ret)
                          {
                              // Only a real change shows the toast and posts the event, which lets
                              // GroupChooseActivity rebuild its buttons. The screen finishes in
                              // either case.
                              if (ret)
                              {
                                  showToast("更改分组成功");
                                  BusHelper.post(new GroupChangeEvent());
                              }
                              finish();
                          }
                      },
                        AsyncTasks.ERROR_HANDLER
                );
    }

    /**
     * Subscribed on the IO thread, so the count query stays off the main thread. A successful
     * query replaces the whole map.
     */
    @Subscribe(threadType = NYThread.IO)
    public void onPassChangeEvent(PassChangeEvent event)
    {
        LogUtil.debug("groupManager onPassChange");
        try
        {
            groupPasswords = AppData.getPassDao().getPasswordCounts();
        } catch (DataException e)
        {
            ErrorReporter.report(e);
        }
    }

    /**
     * 检测分组数据是否改变
     */
    public final boolean hasChanges()
    {
        List<GroupItem> groups = groupView.getDatas();
        // If two view items share an id, the later one overwrites the earlier one in this map.
        Map<Integer, GroupItem> map = new HashMap<>(originalGroups.size());
        for (GroupItem item : groups)
        {
            map.put(item.id, item);
        }

        //判断的是：原来有的，现在还有没有 & 原来的改了没有
        for (GroupEntry origin : originalGroups)
        {
            // Returns true at the first original group that is missing, renamed or reordered.
            // Example: with originals 1 and 2 and view items 1, 2 (unchanged) and 5, nothing
            // returns early. 5 is left in the map, so the result is true.
            GroupItem changed = map.get(origin.id);
            if (changed == null)
                return true;
            if (!origin.name.equals(changed.name))
                return true;
            if (!origin.order.equals(changed.order))
                return true;
            map.remove(origin.id);
        }
        //继续判断是否新增了分组
        return map.size() > 0;
    }

    @Override
    public final void onBackPressed()
    {
        // Without changes, back works as normal. With changes, the dialog takes the place of the
        // default back action.
        if (hasChanges())
        {
            BaseDlgfrg.ConfirmCallback cb = new BaseDlgfrg.ConfirmCallback()
            {
                @Override
                public final void onConfirm()
                {
                    // Confirming saves, and saveChanges finishes the activity once the save
                    // completes.
                    saveChanges();
                }
            };
            Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
            dlgfrg.confirmCallback = cb;
            // No cancel callback is set, so declining runs nothing here. The return below keeps
            // the screen open.
            dlgfrg.cancelCallback = null;
            dlgfrg.cancelable = true;
            dlgfrg.title = null;
            dlgfrg.message = "是否保存修改?";
            dlgfrg.okText = "保存";
            dlgfrg.cancelText = null;
            dlgfrg.show(this);
            return;
        }
        super.onBackPressed();
    }
}
