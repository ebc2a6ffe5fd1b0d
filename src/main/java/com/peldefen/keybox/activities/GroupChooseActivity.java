/*
 * Shows every stored group as one radio button so the user can pick a group. The group whose id
 * arrives in EXTRA_GROUP_ID is checked at start. onCreate and each GroupChangeEvent both run
 * refreshGroups, which rebuilds the buttons from AppData's group store. Because of this, edits
 * saved in GroupManageActivity (opened from the manage menu item) show up here. The nested
 * ActiviyResult contract puts the starting id into the launch intent and reads the chosen id back
 * from the result intent.
 */
package com.peldefen.keybox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActGroupChooseBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import data.AppData;

import config.AppConfig;

import annotations.MenuRes;

import java.util.ArrayList;
import java.util.List;

import model.GroupEntry;

import errors.DataException;

import me.jzn.anroid.view.groupmanager.GroupChooseView;

import events.GroupChangeEvent;

import util.ErrorReporter;

import ui.ActivityNavigator;
import ui.LayoutUtil;

import exceptions.RuntimeAppException;

/**
 * 用于返回选择的分组id作为result
 * <p>
 * 当设置了 intent.putExtra(EXTRA_GROUP_ID,groupId)的时候默认选中该分组
 * <p>
 * 这里也提供了分组管理的界面
 */

@MenuRes(R.menu.menu_manager)
public class GroupChooseActivity extends CommToolbarActivity<ActGroupChooseBinding>
    implements GroupChooseView.Listener
{
    /**
     * Carries a group id both ways: in the launch intent as the group to check at start, and in
     * the result intent that ActiviyResult.parseResult reads.
     */
    public final static String EXTRA_GROUP_ID = "extra_group_id";

    @Override
    @CallSuper
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding.groupChooseView.setListener(this);
        // If the groups can't be loaded, the error is reported and the screen stays open.
        try
        {
            refreshGroups();
        } catch (DataException e)
        {
            ErrorReporter.report(e);
        }
    }

    /**
     * @param groupId 这个分组的ID
     * @return 在分组列表中的位置，找不到返回-1
     */
    public final int indexOfGroup(int groupId) throws DataException
    {
        List<GroupEntry> groups = AppData.getGroupStore().groups;
        // Linear scan in store order; if two entries share an id, the first match wins.
        for (int i = 0; i < groups.size(); i++)
        {
            if (groups.get(i).id == groupId)
                return i;
        }
        return -1;
    }

    /**
     * 刷新分组
     */
    public final void refreshGroups() throws DataException
    {
        List<GroupEntry> groups = AppData.getGroupStore().groups;
        List<String> groupNames = new ArrayList<>(groups.size());
        for (GroupEntry entry : groups)
        {
            groupNames.add(entry.name);
        }

        Intent intent = getIntent();
        // -1 means no id was passed. Any negative id skips the initial check, and 0 or more is
        // looked up.
        int groupId = intent.getIntExtra(EXTRA_GROUP_ID, -1);
        int checkedIndex = -1;
        if (groupId > -1)
        {
            checkedIndex = indexOfGroup(groupId);
            // If the passed id no longer exists, debug builds throw. Other builds check the group
            // with id 1 instead, and if that is missing too, no button is checked.
            if (checkedIndex < 0)
            {
                if (AppConfig.DEBUG)
                    throw new RuntimeAppException("该分组下还有密码，但是被删除了");
                else
                    //找不到时选中id为1的分组
                    checkedIndex = indexOfGroup(1);
            }
        }

        //重建单选按钮，按位置作为按钮id
        GroupChooseView chooseView = binding.groupChooseView;
        RadioGroup radioGroup = chooseView.binding.radioGroup;
        // The check listener is detached during the rebuild, so clearCheck and the setChecked
        // below don't report a selection to chooseView. It is reattached at the end.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        int size = groupNames.size();
        for (int i = 0; i < size; i++)
        {
            String name = groupNames.get(i);
            LayoutUtil.inflate(chooseView.getContext(), R.layout.gm_item_choose_group, radioGroup);
            // getChildAt(i) relies on each inflate call appending exactly one RadioButton, so
            // child i belongs to group i.
            RadioButton button = (RadioButton) radioGroup.getChildAt(i);
            button.setText(name);
            // Button ids are list positions, not group ids. The third group in store order gets id
            // 2 whatever its own id is.
            button.setId(i);
            if (i == checkedIndex)
                button.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(chooseView);
    }

    /**
     * 什么也不选，设置返回0
     */
    @Override
    public final void onBackPressed()
    {
        // 0 equals Activity.RESULT_CANCELED. parseResult ignores the code and returns null when no
        // result intent was set.
        setResult(0);
        super.onBackPressed();
    }

    public static class ActiviyResult extends ActivityResultContract<Integer, Integer>
    {

        @NonNull
        @CallSuper
        @Override
        public final Intent createIntent(@NonNull Context context, @NonNull Integer input)
        {
            // The input becomes the group that refreshGroups checks at start.
            return new Intent(context, GroupChooseActivity.class)
                .putExtra(EXTRA_GROUP_ID, input);
        }

        @Nullable
        @Override
        public final Integer parseResult(int resultCode, @Nullable Intent intent)
        {
            // A missing result intent and a missing or negative id both give null, so callers can
            // treat either as no choice. resultCode is not checked.
            if (intent == null)
                return null;
            int groupId = intent.getIntExtra(GroupChooseActivity.EXTRA_GROUP_ID, -1);
            return groupId < 0 ? null : groupId;
        }
    }

    @Keep
    @Subscribe(threadType = NYThread.MAIN)
    public void onGroupChangeEvent(GroupChangeEvent event)
    {
        try
        {
            // This runs on the main thread, so the radio buttons can be rebuilt here.
            // GroupManageActivity posts this event after a save that changed something.
            refreshGroups();
        } catch (DataException e)
        {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_manage)
        {
            // This only opens the manager. The list here updates through onGroupChangeEvent, not
            // when that screen returns.
            ActivityNavigator.start(this, GroupManageActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }
}
