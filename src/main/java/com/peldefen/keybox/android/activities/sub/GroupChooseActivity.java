/*
 * Lets the user pick one group and returns its id through the ActiviyResult contract. Groups come
 * from the session's groupManager list and are rebuilt as radio buttons on create and on every
 * GroupChangeEvent. The group id passed in as extra_group_id decides which button starts checked.
 * The manage menu opens GroupManageActivity, and back sets RESULT_CANCELED.
 */
package com.peldefen.keybox.android.activities.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActGroupChooseBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import com.peldefen.keybox.lib.bus.GroupChangeEvent;

import group.GroupChangeListener;

import java.util.ArrayList;
import java.util.List;

import me.jzn.android.view.groupmanager.GroupChooseView;
import me.jzn.framework.annos.MyOptionMenu;

import app.model.GroupInfo;

import app.util2.RawResourceUtils;

import me.jzn.framework.utils.ErrorUtil;

import util.CommonUtils;

/**
 * 选择分组
 */
@MyOptionMenu(R.menu.menu_manager)
public class GroupChooseActivity extends CommToolbarActivity<ActGroupChooseBinding>  implements   GroupChangeListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view reports selections to this activity as its GroupChangeListener.
        mBind.groupChooseView. setListener(this);

        try {
            populateGroups();
        }catch (SessionTimeoutExeption ex){
            ErrorUtil.processError(ex);
        }
    }

    @Override
    public final void onBackPressed() {
        // A cancelled result makes parseResult return null.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.menu_manage){
            AppHelpers.openActivity(this,GroupManageActivity.class);
        }

        // The manage item still falls through to super, whose return value decides whether the
        // event counts as handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Linear search of the session's group list for a matching id; returns the position, or -1.
     * Example: ids 1, 4 and 9 with groupId 9 give 2.
     */
    public final int findGroupIndex(int groupId) throws SessionTimeoutExeption {
        List<GroupInfo> groups=(List<GroupInfo>) AppGlobals.getSession(this).groupManager.target;
        for(int i=0;i<groups.size();i++){
            GroupInfo g=groups.get(i);
            if(g.groupId.intValue()==groupId)
                return i;
        }
        return -1;
    }
    public final void populateGroups( ) throws SessionTimeoutExeption {
        final List<GroupInfo> groups = (List<GroupInfo>) AppGlobals.getSession(this).groupManager.target;
        List<String>groupNames=new ArrayList<>(groups.size());
        for(GroupInfo g:groups){
            groupNames .add(g.name);
        }

        int selectIndex=-1;
        // A value of -1 means no group was passed in, which leaves every button unchecked.
        int gn= getIntent().getIntExtra("extra_group_id",-1);
        if(gn>-1){
            selectIndex=findGroupIndex(gn);
            // The passed id is no longer in the list. In debug mode, throwUnreachable is called
            // and the method returns without rebuilding. Otherwise the group with id 1 is used,
            // and if that is absent too the index stays -1 and nothing is checked.
            if(selectIndex<0){
                if(CommonUtils.debugMode){
                    //选择的分组有问题,可能被删除了
                    ThrowHelper.throwUnreachable("该分组下还有密码，但是被删除了");
                    return;
                }
                selectIndex=findGroupIndex(1);
            }
        }
         //重新填充一下
        GroupChooseView chooseView = this.mBind.groupChooseView;
        RadioGroup radioGroup = chooseView.binding.radioGroup;
        // The listener is removed before clearing and rebuilding, so clearCheck and setChecked do
        // not reach chooseView as selections; it is reattached once all buttons exist.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        int size = groupNames.size();
        for (int i = 0; i < size; i++) {
            String name = groupNames.get(i);
            Context context = chooseView.getContext();
            Resources resources = RawResourceUtils.resources;
            // attachToRoot is true, so the new button is appended to radioGroup; because the group
            // was emptied above, child i is the button just inflated.
            LayoutInflater.from(context).inflate(R.layout.gm_item_choose_group, radioGroup, true);
            RadioButton button = (RadioButton) radioGroup.getChildAt(i);
            button.setText(name);
            // The button id is the list position, not the group id.
            button.setId(i);
            if (i == selectIndex) {
                button.setChecked(true);
            }
        }
        radioGroup.setOnCheckedChangeListener(chooseView);
    }

    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onGroupChangeEvent(GroupChangeEvent event){
        try {
            populateGroups();
        }catch (SessionTimeoutExeption ex){
            ErrorUtil.processError(ex);
        }
    }


    public static class ActiviyResult extends ActivityResultContract<Integer, Integer>{

        @Override
        public final Intent createIntent(@NonNull Context context, Integer input) {
            // The id travels in extra_group_id, the same key populateGroups reads.
            return new Intent(context,GroupChooseActivity.class).putExtra("extra_group_id",input);
        }

        @Override
        public final Integer parseResult(int resultCode, @Nullable Intent intent) {
            Integer r=null;
            if(intent!=null && resultCode== Activity.RESULT_OK){
                // Only a non-negative id is returned; a missing extra or -1 gives null, as does a
                // result other than RESULT_OK.
                int groupId=intent.getIntExtra("extra_group_id",-1);
                if(groupId>=0){
                    r=groupId;
                }
            }
            return r;
        }
    }
}
