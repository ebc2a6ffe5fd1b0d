/*
 * Binds group items to a draggable list row that shows each name, optionally followed by its order
 * number, with a delete button and a tap-to-rename prompt. An optional OnManageListener can cancel
 * a delete or rename through its before hooks and is told of the result through its after hooks.
 * When the unique flag is on, a rename is refused if any item already has the new name. Dragging
 * works because the adapter hands back a BaseDraggableModule built on itself.
 */
package me.jzn.android.view.groupmanager;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.peldefen.keybox.R;

import listeners.PromptCallback;

import me.jzn.core.utils.StrUtil;
import me.jzn.framework.baseui.dlgs.PromptDlgfrg;
import me.jzn.framework.utils.ToastUtil;

class InnerGroupManageAdapter extends BaseQuickAdapter<Model, BaseViewHolder>
        implements DraggableModule
{
    private OnManageListener mListener;
    private boolean mUnique=false;  // 分组名称是否唯一
    private boolean mShowOrder=false; // 是否显示排序号

    public InnerGroupManageAdapter() {
        // Every row inflates gm_drag_list_item, and no initial list is given here.
        super(R.layout.gm_drag_list_item, null);
    }

    void setUnique(boolean b) { mUnique=b;}

    void setShowOrder(boolean b) { mShowOrder=b;}

    boolean isUnique() {return mUnique;}

    boolean isShowOrder() { return mShowOrder;}

    void setListener(OnManageListener l) { mListener = l;}

    OnManageListener getListener() { return mListener; }

    @Override
    protected void convert(BaseViewHolder helper, Model item) {
        helper.getView(R.id.k_id_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not at bind time, so it is still
                // right after earlier removals or drags have moved the row.
                int position = helper.getAdapterPosition();
                // If beforeDelete returns false the delete is cancelled. With no listener set, the
                // delete always goes ahead.
                if (mListener != null && !mListener.beforeDelete(item)) return;
                removeAt(position);
                if (mListener != null) mListener.afterDelete(item);
            }
        });

        final TextView t = helper.getView(R.id.k_id_content);
        // For example, a name of "Work" with order 3 shows as "Work(3)" when order display is on,
        // and as "Work" when it is off.
        t.setText(!mShowOrder ? item.getName() : item.getName() + "(" + item.getOrder() + ")");
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && !mListener.beforeRename(item)) return;

                final PromptDlgfrg b = new PromptDlgfrg();
                b.title = "修改分组名称";
                b.hint = "请输入新的分组名称";
                b.callback = new PromptCallback() {
                        @Override
                        public void onInput(String newName) {
                            String name = StrUtil.trim(newName);
                            // A null trimmed result ends the prompt. A name equal to the current
                            // one is also dropped, so afterRename is not fired for it.
                            if (name == null) return;
                            if (item.getName().equals(name)) return;
                            if (mUnique) {
                                // The match is exact and case-sensitive against every item. The
                                // item being renamed cannot match, because an unchanged name has
                                // already returned.
                                for (Model m : getData()) {
                                    if (m.getName().equals(name)) {
                                        ToastUtil.showToast(String.format("分组 %s 已存在", name));
                                        return;
                                    }
                                }
                            }

                            item.setName(name);
                            // The row is looked up again by item, because the list may have
                            // changed while the dialog was open.
                            notifyItemChanged(getItemPosition(item));
                            if (mListener!=null) mListener.afterRename(item);
                        }
                    };
                // The adapter's context is cast to FragmentActivity, so the list must be hosted in
                // one.
                b.showSafely((FragmentActivity)getContext());
            }
        });
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseDraggableModule(baseQuickAdapter);
    }
}
