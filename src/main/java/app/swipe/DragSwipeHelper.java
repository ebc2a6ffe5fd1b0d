/*
 * Builds an ItemTouchHelper over the adapter's draggable module, letting items be dragged in any
 * direction and swiped toward the end edge.
 */
package app.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;

import app.group.GroupHolder;

public final class DragSwipeHelper {
    public final BaseQuickAdapter adapter;
    public GroupHolder listener;
    public boolean swipeEnabled;
    public final ItemTouchHelper touchHelper;

    public DragSwipeHelper(BaseQuickAdapter adapter){
        this.adapter = adapter;

        // the callback's module is the adapter's draggable module
        DragAndSwipeCallback callback = new DragAndSwipeCallback(adapter.getDraggableModule());
        // END follows layout direction, so swipes go right in left-to-right layouts and left in
        // right-to-left ones.
        callback.setSwipeMoveFlags(ItemTouchHelper.END);
        callback.setMoveThreshold(0.1f); //移动到其他位置的阈值
        // An item must travel 70% of its width before a release counts as a swipe.
        callback.setSwipeThreshold(0.7f);//滑出移除的阈值
        callback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

        this.touchHelper = new ItemTouchHelper(callback);
    }
}
