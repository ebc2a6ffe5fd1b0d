/*
 * Holds the state shared by one grid's drag handling: the grid and delete-hint views, the three
 * flags that DragCallback and its animation listeners flip, the ItemTouchHelper, and the
 * dispatcher that updates the hint.
 */
package imggrid.drag;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.dispatch.CallbackDispatcher;

import com.peldefen.keybox.manager.img.ImgGridView;

public final class DragController {
    public final ImgGridView gridView;
    public final TextView deleteHint;
    public boolean liftPending = true;
    public boolean dropPending = false;
    public boolean removePending;
    /**
     * This initializer runs before the constructor body, so gridView and deleteHint are still null
     * here; the callback reads them only later, during touch events.
     */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(new DragCallback(this));
    public final CallbackDispatcher dragGate = new CallbackDispatcher(4, this);

    public DragController(ImgGridView imgGridView, TextView textView) {
        this.gridView = imgGridView;
        this.deleteHint = textView;
    }
}
