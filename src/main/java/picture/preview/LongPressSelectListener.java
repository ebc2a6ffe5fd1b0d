/*
 * A long press on a media grid item starts slide selection in the owning PictureSelectorFragment,
 * but only when fragment.A exists and slideSelectEnabled is set. It vibrates, anchors fragment.A
 * at this position, seeds task.secondary from the currently selected positions and toggles the
 * pressed one.
 */
package picture.preview;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import app.select.SelectionPair;
import app.task2.MultiTask;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.adapter.holder.BaseRecyclerMediaHolder;
import com.luck.picture.lib.widget.SlideSelectTouchListener;
import java.util.HashSet;
import com.luck.picture.lib.entity.LocalMedia;

public final class LongPressSelectListener implements View.OnLongClickListener {

    public final BaseRecyclerMediaHolder holder;
    public final int position;

    public LongPressSelectListener(BaseRecyclerMediaHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // If holder.l or fragment.A is missing, or slide selection is off, nothing happens and
        // false is returned.
        if (holder.l != null) {
            PictureSelectorFragment fragment = holder.l.fragment;
            if (fragment.A != null && fragment.e.slideSelectEnabled) {
                Vibrator vibrator = (Vibrator) fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                SlideSelectTouchListener listener = fragment.A;
                int pos = position;
                listener.a = true;
                listener.b = pos;
                listener.c = pos;
                listener.i = pos;
                listener.j = pos;
                MultiTask task = listener.k;
                if (task != null) {
                    task.secondary = new HashSet();
                    SelectionPair pair = (SelectionPair) task.primary;
                    // Selected positions are added to pair.first without clearing it, so it keeps
                    // earlier entries; task.secondary gets a fresh set copying all of them.
                    HashSet items = (HashSet) pair.first;
                    PictureSelectorFragment selectorFragment = (PictureSelectorFragment) pair.second;
                    for (int i = 0; i < selectorFragment.e.selectedList.size(); i++)
                        items.add(((LocalMedia) selectorFragment.e.getSelectedList().get(i)).position);
                    ((HashSet) task.secondary).addAll(items);
                    ((HashSet) task.secondary).contains(pos);
                    ((HashSet) task.secondary).contains(pos);
                    // Example: if pair.first started empty, positions 2 and 5 are selected and the
                    // press is at 7, task.secondary becomes {2, 5} before toggleSelection(7).
                    pair.toggleSelection(pos);
                }
            }
        }
        return false;
    }
}
