/*
 * Shows groups in a draggable RecyclerView driven by GroupAdapter, with an add row that opens a
 * naming prompt. initView wires the adapter with editable and showCount switched off and attaches
 * GroupHolder as the drag listener. setData replaces the adapter's list with copies of the given
 * items, and getDatas returns that same adapter list. The add prompt's callback is an
 * ActionDispatcher that holds this view and the adapter's listener as it was at click time.
 */
package me.jzn.android.view.groupmanager;

import app.login.ActionDispatcher;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

import app.group.GroupAdapter;
import app.group.GroupItem;
import app.group.GroupHolder;
import app.group.GroupListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.ErrorReporter;

import com.chad.library.adapter.base.module.BaseDraggableModule;

public class GroupManageView extends LinearLayout implements View.OnClickListener {
    public final static Logger LOG = LoggerFactory.getLogger(GroupManageView.class);
    public GroupAdapter adapter;

    public GroupManageView(Context context) {
        super(context);
        initView(context);
    }

    public GroupManageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public GroupManageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view and looks up the add row and the list; if either is missing, the
     * failure report names the first absent id.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gm_view_groupmanager, this);
        int missingId = R.id.id_add_layout;
        RelativeLayout layout = ViewBindings.findChildViewById(this, R.id.id_add_layout);
        if (layout != null) {
            missingId = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(this, R.id.recyclerview);
            if (recyclerview != null) {
                setOrientation(LinearLayout.VERTICAL);
                layout.setOnClickListener(this);
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                // editable and showCount start false; setUnique and setShowOrder change them
                // later.
                adapter = new GroupAdapter(R.layout.gm_drag_list_item);
                adapter.editable = false;
                adapter.showCount = false;
                recyclerview.setAdapter(adapter);
                // Dragging needs the adapter to provide a draggable module; without one, setup
                // stops through throwIllegalState.
                BaseDraggableModule draggableModule = adapter.getDraggableModule();
                if (draggableModule == null) {
                    ThrowHelper.throwIllegalState("Please first implements DraggableModule");
                    return;
                }
                draggableModule.setDragEnabled(true);
                draggableModule.setOnItemDragListener(new GroupHolder(GroupManageView.this));
                return;
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public List<GroupItem> getDatas() {
        return adapter.getData();
    }

    @Override
    public final void onClick(View v) {
        if(v.getId() == R.id.id_add_layout) {
            // The listener is read at click time, so setOnManagerListener must run before the add
            // row is tapped for the dialog callback to receive it.
            GroupListener managerListener = adapter.listener;
            PromptDlgfrg choiceCallback = new PromptDlgfrg();
            choiceCallback.title = "添加分组";
            choiceCallback.hint = "请输入分组名称";
            choiceCallback.callback = new ActionDispatcher(GroupManageView.this,managerListener);
            choiceCallback.showSafely((FragmentActivity)getContext());
        }
    }

    /**
     * Copies each item by id, name and sortOrder, so the adapter does not hold the caller's
     * instances.
     */
    public void setData(List<GroupItem> datas) {
        List<GroupItem> datas1 = new ArrayList<>(datas.size());
        for (GroupItem g : datas) {
            datas1.add(new GroupItem(g.id, g.name, g.sortOrder));
        }
        // oldDatas is the list the adapter reads from. It is cleared and refilled in place rather
        // than replaced with a new list object.
        List<GroupItem> oldDatas = this.adapter.getData();
        if(datas1 != oldDatas){
            oldDatas.clear();
            if(!datas1.isEmpty()) {
                oldDatas.addAll(datas1);
            }
        } else if (datas1.isEmpty()) {
            oldDatas.clear();
        } else {
            List<GroupItem> copy = new ArrayList<>(datas1);
            oldDatas.clear();
            oldDatas.addAll(copy);
        }
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    public void setOnManagerListener(GroupListener listener) {
        this.adapter.listener = listener;
    }

    /**
     * These setters change adapter flags without notifying the adapter; only setData calls
     * notifyDataSetChanged.
     */
    public void setShowOrder(boolean b) {
        adapter.showCount = b;
    }

    public void setUnique(boolean b) {
        adapter.editable = b;
    }

}
