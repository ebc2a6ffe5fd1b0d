/*
 * A vertical LinearLayout listing groups in a RecyclerView backed by a GroupAdapter, with an add
 * row on top. initViews binds both views, adds dividers, installs the adapter and turns on only
 * the right-side item menu, whose actions go to a GroupMenuListener. setData copies incoming items
 * into the adapter's own list and refreshes it, and the setters forward display flags and the
 * manager listener to the adapter. Tapping the add row opens a required-input prompt whose result
 * passes through a TextInputHandler with the current manager listener.
 */
package me.jzn.anroid.view.groupmanager;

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

import com.peldefen.keybox.R;

import groups.GroupAdapter;
import groups.GroupItem;
import groups.GroupMenuListener;
import groups.OnManagerListener;

import handlers.TextInputHandler;

import java.util.ArrayList;
import java.util.List;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupManageView extends LinearLayout implements View.OnClickListener {
    public final static Logger logger = LoggerFactory.getLogger(GroupManageView.class);

    /**
     * Created in initViews, which every constructor calls; the setters, setData and getDatas all
     * work through it.
     */
    public GroupAdapter adapter;

    public GroupManageView(Context context) {
        super(context);
        initViews(context);
    }

    public GroupManageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public GroupManageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Same lookup order as the choose view: id tracks the view being sought, so a missing add row
     * or recycler view is named in the thrown exception.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gm_view_groupmanager, this);
        int id = R.id.id_add_layout;
        RelativeLayout addLayout = ViewBindings.findChildViewById(this, R.id.id_add_layout);
        if (addLayout != null) {
            id = R.id.recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(this, R.id.recyclerview);
            if (recyclerView != null) {
                setOrientation(LinearLayout.VERTICAL);
                addLayout.setOnClickListener(this);
                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                recyclerView.setAdapter(adapter = new GroupAdapter());
                // The left menu is disabled and the right one enabled; menu actions reach a
                // GroupMenuListener that holds this view.
                adapter.getMenuConfig().leftEnabled = false;
                adapter.getMenuConfig().rightEnabled = true;
                adapter.getMenuConfig().menuListener = new GroupMenuListener(this);
                return;
            }
        }
        String missingId = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 设置数据，内部会复制每一项
     */
    public void setData(List<GroupItem> datas) {
        // Each item is rebuilt from id, order and name, so later edits made through the adapter do
        // not touch the caller's objects.
        List<GroupItem> left = new ArrayList<>(datas.size());
        for (GroupItem data : datas) {
            left.add(new GroupItem(data.id, data.order, data.name));
        }
        GroupAdapter target = adapter;
        List<GroupItem> items = target.items;
        // The adapter keeps its own list object and it is refilled in place, so a list obtained
        // earlier from getDatas sees the new contents; an empty input leaves it cleared.
        if (left != items) {
            items.clear();
            if (!left.isEmpty()) {
                items.addAll(left);
            }
        } else if (!left.isEmpty()) {
            List<GroupItem> copy = new ArrayList<>(left);
            items.clear();
            items.addAll(copy);
        } else {
            items.clear();
        }
        target.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否显示排序
     */
    public void setShowOrder(boolean isSort) {
        // Only stores the flag; no refresh is requested here, so rows already shown change only
        // when the adapter next binds them.
        adapter.showOrder = isSort;
    }

    public void setUnique(boolean unique) {
        adapter.unique = unique;
    }

    public void setOnManagerListener(OnManagerListener listener) {
        adapter.managerListener = listener;
    }

    /**
     * 当前数据项
     */
    public List<GroupItem> getDatas() {
        // Returns the adapter's own list, so a caller's changes to it alter what the adapter
        // holds.
        return adapter.items;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.id_add_layout) {
            // Read at tap time, so the listener set most recently through setOnManagerListener is
            // the one the new name reaches.
            OnManagerListener listener = adapter.managerListener;
            // Code 24 with this view and the listener selects how TextInputHandler treats the
            // confirmed name.
            TextInputHandler handler = new TextInputHandler(this, listener, 24);
            // The cast requires this view's context to be a FragmentActivity.
            FragmentActivity context = (FragmentActivity) getContext();
            PromptDlgfrg dlging = new PromptDlgfrg();
            dlging.required = true;
            dlging.title = "添加分组";
            dlging.message = "请输入分组名称";
            dlging.listener = handler;
            dlging.show(context);
        }
    }
}
