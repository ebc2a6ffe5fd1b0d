/*
 * Drives drag-to-reorder and drag-to-delete for the image grid through ItemTouchHelper, sharing
 * its flags with a DragController. A drag dims the item, scales it up once on the first draw and
 * swaps positions in the adapter's selectedList as it moves. The delete hint lights up whenever
 * the item reaches the hint's top edge. Once the finger is released over the hint, the next draw
 * removes the item. clearView then scales it back, restores alpha, rebinds it and clears the hint.
 * Items of view type 3 get no movement flags and are skipped by the drawing, clearing and
 * selection callbacks.
 */
package imggrid.drag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher;

import com.peldefen.keybox.manager.img.inner.imggrid.GridImageAdapter;

import java.util.ArrayList;
import java.util.Collections;

public final class DragCallback extends ItemTouchHelper.Callback {
    public final DragController controller;

    public DragCallback(DragController dragController) {
        this.controller = dragController;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Restores the alpha that getMovementFlags lowered to 0.7.
        if (viewHolder.getItemViewType() != 3) {
            viewHolder.itemView.setAlpha(1.0f);
            DragController dragController = this.controller;
            // Only LiftAnimEndListener sets dropPending, so the shrink from 1.1 back to 1.0 runs
            // only once the grow animation has finished. The shrink's own end listener then
            // re-arms liftPending for the next drag.
            if (dragController.dropPending) {
                dragController.dropPending = false;
                AnimatorSet aAnimatorSet = new AnimatorSet();
                aAnimatorSet.playTogether(ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.1f, 1.0f), ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.1f, 1.0f));
                aAnimatorSet.setInterpolator(new LinearInterpolator());
                aAnimatorSet.setDuration(50L);
                aAnimatorSet.start();
                aAnimatorSet.addListener(new DropAnimEndListener(this));
            }
            super.clearView(recyclerView, viewHolder);
            ((GridImageAdapter) this.controller.gridView.getAdapter()).notifyItemChanged(viewHolder.getAbsoluteAdapterPosition());
            DragController dragController2 = this.controller;
            dragController2.removePending = false;
            CallbackDispatcher callbackDispatcher = dragController2.dragGate;
            callbackDispatcher.updateDeleteHint(false);
            callbackDispatcher.animateDeleteHint(false);
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // ItemTouchHelper asks for this duration when it animates a released item back into place,
        // so the flag marks that the finger is up. onChildDraw uses it to turn a hover over the
        // delete hint into a removal.
        this.controller.removePending = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == 3) {
            // Flags 0 and 0 make this item neither draggable nor swipeable.
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        viewHolder.itemView.setAlpha(0.7f);
        // 15 is UP|DOWN|LEFT|RIGHT (1+2+4+8), so the item can be dragged in any direction. Swiping
        // stays off, which is why onSwiped is empty. clearView undoes this alpha drop.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        DragController dragController = this.controller;
        CallbackDispatcher callbackDispatcher = dragController.dragGate;
        if (viewHolder.getItemViewType() != 3) {
            // liftPending starts true and is cleared here, so the grow animation plays once per
            // drag rather than on every frame.
            if (dragController.liftPending) {
                dragController.liftPending = false;
                AnimatorSet aAnimatorSet = new AnimatorSet();
                aAnimatorSet.playTogether(ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.0f, 1.1f), ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.0f, 1.1f));
                aAnimatorSet.setDuration((long) 50);
                aAnimatorSet.setInterpolator(new LinearInterpolator());
                aAnimatorSet.start();
                aAnimatorSet.addListener(new LiftAnimEndListener(this));
            }
            // dY is the vertical drag offset. For example, with deleteHint top 1800 and item
            // bottom 1500, any dY of 300 or more counts as over the delete area.
            if (dY >= ((float) (this.controller.deleteHint.getTop() - viewHolder.itemView.getBottom()))) {
                callbackDispatcher.updateDeleteHint(true);
                // Hovering alone only highlights the hint; removal waits until
                // getAnimationDuration has flagged the release.
                if (this.controller.removePending) {
                    GridImageAdapter gridImageAdapter = (GridImageAdapter) this.controller.gridView.getAdapter();
                    // INVISIBLE hides the item so it is not shown flying back after
                    // removal.
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                    int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
                    ArrayList arrayList = gridImageAdapter.selectedList;
                    // NO_POSITION (-1), or an index at or past the list end, skips the removal,
                    // but the flag and hint are still reset below.
                    if (!(absoluteAdapterPosition == -1 || arrayList.size() <= absoluteAdapterPosition)) {
                        try {
                            arrayList.remove(absoluteAdapterPosition);
                            gridImageAdapter.notifyItemRemoved(absoluteAdapterPosition);
                            // Rebinding from the removed index onward refreshes the items that
                            // each moved back by one.
                            gridImageAdapter.notifyItemRangeChanged(absoluteAdapterPosition, arrayList.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.controller.removePending = false;
                    callbackDispatcher.updateDeleteHint(false);
                    callbackDispatcher.animateDeleteHint(false);
                    // Returning here skips super.onChildDraw, so the hidden item is not translated
                    // on this frame.
                    return;
                }
            } else {
                // 4 is View.INVISIBLE: an item already hidden by a removal also takes the hint
                // animation away when drawn outside the area.
                if (4 == viewHolder.itemView.getVisibility()) {
                    callbackDispatcher.animateDeleteHint(false);
                }
                callbackDispatcher.updateDeleteHint(false);
            }
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        try {
            GridImageAdapter gridImageAdapter = (GridImageAdapter) this.controller.gridView.getAdapter();
            int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
            int absoluteAdapterPosition2 = viewHolder2.getAbsoluteAdapterPosition();
            // A type 3 target blocks the move, yet true is still returned.
            if (viewHolder2.getItemViewType() != 3) {
                // Adjacent swaps carry the dragged item one step at a time. Moving from 1 to 4
                // swaps (1,2), (2,3) and (3,4), so the item lands at 4 and the items that were at
                // 2 to 4 each shift down by one.
                if (absoluteAdapterPosition < absoluteAdapterPosition2) {
                    for (int i = absoluteAdapterPosition; i < absoluteAdapterPosition2; i++) {
                        Collections.swap(gridImageAdapter.selectedList, i, i + 1);
                    }
                } else {
                    for (int i = absoluteAdapterPosition; i > absoluteAdapterPosition2; i--) {
                        Collections.swap(gridImageAdapter.selectedList, i, i - 1);
                    }
                }
                gridImageAdapter.notifyItemMoved(absoluteAdapterPosition, absoluteAdapterPosition2);
            }
            return true;
        } catch (Exception e) {
            // Errors are printed and still reported as a completed move.
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        // A null holder counts as type 3, so neither the hint nor the superclass call runs for it.
        // Action state 2 is ItemTouchHelper's drag state, and entering it shows the delete hint.
        if ((viewHolder != null ? viewHolder.getItemViewType() : 3) != 3) {
            if (2 == i) {
                this.controller.dragGate.animateDeleteHint(true);
            }
            super.onSelectedChanged(viewHolder, i);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
