/*
 * Edits the group list: the GroupManageView holds renames, reordering, additions and removals, and
 * the save menu runs a KeyboxTaskCallable behind a loading dialog. On create it takes a shallow
 * copy of the session's groups as a baseline, feeds GroupItems built from that copy to the view,
 * and starts ActionRunnable 12 on the IO scheduler. Back compares the view's current items with
 * the baseline through hasChanges and asks whether to save when they differ. A PassChangeEvent
 * recomputes passwordsByGroup on the IO thread.
 */
package com.peldefen.keybox.android.activities.sub;

import actions.GroupManageCallback;

import android.os.Bundle;
import android.view.MenuItem;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActGroupManageBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import app.keybox.callbacks.EventDispatcher;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import com.peldefen.keybox.lib.bus.PassChangeEvent;

import app.group.GroupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.key.ActionRunnable;
import app.crypto.key.KeyboxTaskCallable;

import app.login.ActionDispatcher;

import me.jzn.android.view.groupmanager.GroupManageView;
import me.jzn.framework.annos.MyOptionMenu;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import app.model.GroupInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.ErrorReporter;

import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.TmpDebugUtil;

import app.util.AppUtils;

@MyOptionMenu(R.menu.menu_save)
public class GroupManageActivity extends CommToolbarActivity<ActGroupManageBinding>  {
    public static final Logger logger  ;

    static{
        logger= LoggerFactory.getLogger(GroupManageActivity.class);
    }
    /**
     * Looked up with findViewById rather than through the binding; set in onCreate.
     */
    public GroupManageView groupManageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupManageView = (GroupManageView)findViewById(R.id.id_view);
        groupManageView.setUnique(true);

        ActionRunnable task =new ActionRunnable(12,this,this);
        // The count per group comes from the database, which refuses the main thread: it is read
        // on the IO thread, as onPassChangeEvent does.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(task);

        // 分组事件
        groupManageView.setOnManagerListener(new GroupManageCallback(this));


        List<GroupInfo> groupFromDb=null;
         //填充groups
        try {
            // On session timeout the error is reported, and onCreate returns before groups or the
            // view's data are set.
            groupFromDb= (List<GroupInfo>) AppGlobals.getSession(this).groupManager.target;
        } catch (SessionTimeoutExeption e) {
           ErrorReporter.report(e);
           return;
        }

        // Fresh GroupInfo objects take the id, name, sort order and items; items is shared, not
        // copied. This list is the baseline that hasChanges compares against.
        groups=new ArrayList<>(groupFromDb.size());
        for(GroupInfo gi:groupFromDb){
            GroupInfo gi2=new GroupInfo();
            gi2.groupId = gi.groupId;
            gi2.name = gi.name;
            gi2.sortOrder = gi.sortOrder;
            gi2.items = gi.items;
            groups.add(gi2);
        }


        ArrayList<GroupItem> groupItems=new ArrayList<>(groups.size());
        for(GroupInfo g:groups){
            // GroupItem takes the int id, the name and the int sort order.
            groupItems.add ( new GroupItem(g.groupId.intValue(),g.name,g.sortOrder.intValue ()));
        }

        groupManageView .setData(groupItems);

    }
    /**
     * Baseline of the groups as they were when the screen opened; stays null if onCreate returned
     * early.
     */
    public ArrayList<GroupInfo> groups;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            // KeyboxTaskCallable with code 4 and false does the save; withLoading shows 保存中...
            // while it runs, and the success value goes to EventDispatcher 20.
            io.reactivex.Single after = RxUtil.createSingleInMain(this, new KeyboxTaskCallable(this, this, 4, false));
            after.compose(RxUtil.withLoading(this, "保存中..."))
                    .subscribe(new EventDispatcher(20, this), RxUtil.DEF_ERROR_CONSUMER);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Unsaved edits raise a confirm dialog whose callback is ActionDispatcher 24 and whose OK
        // text is 保存; without edits, back works as normal.
        if(hasChanges()){
            //有修改，提示是否保存
            ActionDispatcher cb=new ActionDispatcher(24,this);
            Confirm2Dlgfrg    dlgfrg=new Confirm2Dlgfrg();
            dlgfrg.callback = cb;
            dlgfrg.cancelCallback = null;
            dlgfrg.setCancelable(true);
            dlgfrg.title = null;
            dlgfrg.message = "是否保存修改?";
            dlgfrg.iconRes = 0;
            dlgfrg.okText = "保存";
            dlgfrg.cancelText = null;
            dlgfrg. showSafely (this);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Reports whether the view's items differ from the baseline. View items are indexed by id, and
     * each baseline group must find an item with the same name and sort order, after which that
     * item is removed from the map; any item left over is new. Example: a baseline with ids 1 and
     * 2, and view items 1, 2 and 5 with unchanged names and orders, leave 5 in the map, so the
     * result is true.
     */
    public final boolean hasChanges() {
       //有改变的分组
        Map<Integer,GroupItem> sameGroups=new HashMap<>( groups.size() );
        List<GroupItem> newItems=groupManageView.getDatas();
        for(GroupItem gi:newItems){
            sameGroups.put(gi.id,gi);
        }

        for(GroupInfo oldGroup:groups){
            // The map key is an Integer boxed from gi.id, so the lookup by groupId matches by
            // value.
            GroupItem newGroup = sameGroups.get(oldGroup.groupId);
            if(newGroup==null){
                //当前组没了，所以有更新
                return true;
            }

            if(!oldGroup.name .equals(newGroup.name)){
                //名字变了，这个是需要更新
                return true;
            }
            if(!oldGroup.sortOrder  .equals(newGroup.sortOrder )){
                return true;
            }
              // Matched items are removed so that only ids absent from the baseline remain.
              sameGroups.remove(oldGroup.groupId );
        }
        if(sameGroups.size()>0){
            //有新的加进了
            return true;
        }
        return false;
    }

    /**
     * NYBus runs this on the IO thread, which the database query needs.
     */
    @Subscribe(threadType = NYThread.IO)
    public void onPassChangeEvent(PassChangeEvent pce){
        //修改密码，重置缓存的密码
        TmpDebugUtil.debug("groupManager onPassChange");
        try {
            passwordsByGroup = AppGlobals.getSession(this).database.getPassCountByGroup();
        } catch (SessionTimeoutExeption e) {
           ErrorUtil.processError(e);
        }

    }
    /**
     * Password counts per group from getPassCountByGroup, as a raw Map; written from the IO
     * thread.
     */
    public Map passwordsByGroup;
}
