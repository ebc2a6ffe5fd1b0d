/*
 * Handles a click on a GridFileAdapter item. Mode 0 removes the clicked item from the adapter's
 * list, and any other mode opens the file at that position through the FileGridView listener. Both
 * paths read the holder's position at click time and do nothing when it is NO_POSITION or past the
 * end of the list.
 */
package app.crypto.key;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldefen.keybox.manager.file.FileGridView;
import com.peldefen.keybox.manager.file.GridFileAdapter;

import java.io.File;
import java.util.ArrayList;

public final class GridFileClickListener implements View.OnClickListener {

    public final int mode;// 0 removes the item, otherwise opens the file
    public final GridFileAdapter adapter;
    public final GridFileAdapter.ViewHolder holder;

    public GridFileClickListener(GridFileAdapter adapter, GridFileAdapter.ViewHolder holder, int mode){
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:
                ArrayList items = adapter.items;
                int newIndex = holder.getAbsoluteAdapterPosition();
                int itemCount = items.size();
                if(newIndex != RecyclerView.NO_POSITION && itemCount > newIndex) {
                    items.remove(newIndex);
                    adapter.notifyItemRemoved(newIndex);
                    // Refreshes the rows that moved up, using the new size as the count. Example:
                    // with 5 items, removing index 1 reports removal at 1 and a change range of
                    // (1, 4).
                    adapter.notifyItemRangeChanged(newIndex, items.size());
                }
                break;
            default:
                newIndex = holder.getAbsoluteAdapterPosition();
                // The adapter's listener must be the FileGridView; the file comes from that view's
                // own adapter items at the same position.
                FileGridView help = (FileGridView) adapter.listener;
                if (newIndex == RecyclerView.NO_POSITION || newIndex >= help.adapter.items.size()) break;
                File file = help.adapter.items.get(newIndex);

                FileOpener.open(help.getContext(), file);
                break;
        }
    }
}
