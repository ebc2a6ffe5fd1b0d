/*
 * Holds the state a drag shares: the grid, the trash view, and the flags that GridDragCallback and
 * its animation listeners flip to order the lift, drop and removal steps.
 */
package app.crypto.key;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.dispatch.CallbackDispatcher;

import com.peldefen.keybox.manager.file.FileGridView;

public final class GridDragState {
    public final FileGridView gridView;
    public final TextView trashView;
    /**
     * Starts true so that the first drag plays the lift animation.
     */
    public boolean liftPending = true;
    public boolean dropPending = false;
    public boolean removePending;
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(new GridDragCallback(this));
    public final CallbackDispatcher swipeState = new CallbackDispatcher(1, this);

    public GridDragState(FileGridView gridView, TextView tipView) {
        this.gridView = gridView;
        this.trashView = tipView;
    }
}
