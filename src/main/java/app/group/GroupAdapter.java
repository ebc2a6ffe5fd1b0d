/*
 * Binds each group row of a draggable list: the delete button gets a DeleteClickListener, and the
 * content text shows the name, optionally with its count, and gets a click action.
 */
package app.group;

import android.widget.TextView;

import com.chad.library.adapter.base.module.DraggableModule;
import app.ui.actions.ViewActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldefen.keybox.R;

public final class GroupAdapter extends BaseQuickAdapter implements DraggableModule {
    public boolean editable;
    public boolean showCount;
    public GroupListener listener;

    public GroupAdapter(int i) {
        super(i);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        GroupItem item = (GroupItem) obj;
        // New listeners are made on each bind, so a recycled holder acts on the item it now shows.
        baseViewHolder.getView(R.id.k_id_del).setOnClickListener(new DeleteClickListener(this, baseViewHolder, item));
        TextView textView = (TextView) baseViewHolder.getView(R.id.k_id_content);
        // With showCount, a group named Work with count 3 reads Work(3).
        textView.setText(this.showCount ? item.name + "(" + item.count + ")" : item.name);
        textView.setOnClickListener(new ViewActionListener(2, this, item));
    }
}
