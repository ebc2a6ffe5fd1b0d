/*
 * Handles drag-and-drop in the file grid. Items of view type 3 stay fixed, and every other item
 * can be dragged in four directions to reorder the list, or dropped over the trash view to remove
 * it. One drag cycles the flags in GridDragState. onChildDraw plays a lift animation whose end
 * sets dropPending; clearView then plays a drop animation whose end sets liftPending again.
 * getAnimationDuration sets removePending when the settle animation starts, so the next
 * onChildDraw that finds the item over the trash removes it.
 */
package app.crypto.key;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher;

import com.peldefen.keybox.manager.file.GridFileAdapter;

import java.util.ArrayList;
import java.util.Collections;

public final class GridDragCallback extends ItemTouchHelper.Callback {
	public final GridDragState state;

	public GridDragCallback(GridDragState state) {
		this.state = state;
	}

	@Override
	public final boolean isLongPressDragEnabled() {
		//是否允许拖动
		return true;
	}

	/**
	 * Drag flags are returned for every type except 3. Swipe directions are 0, so onSwiped is never
	 * reached.
	 */
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// 类型3的项不参与拖动
		if (viewHolder.getItemViewType() == 3)
			return makeMovementFlags(0, 0);
		// The item is dimmed to 0.7 alpha here, and clearView restores it to 1.
		viewHolder.itemView.setAlpha(0.7f);

		int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN
				| ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		return makeMovementFlags(dragFlag, 0);
	}

	@Override
	public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
		// 松手后的回弹动画开始，标记可删除
		state.removePending = true;
		return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// A null holder means the selection was cleared; it counts as type 3, so neither the hint
		// nor super.onSelectedChanged runs.
		final int type = viewHolder != null ? viewHolder.getItemViewType() : 3;
		if (type != 3) {
			// The delete hint animates in as soon as a drag starts.
			if (ItemTouchHelper.ACTION_STATE_DRAG == actionState)
				state.swipeState.animateDeleteHint(true);
			super.onSelectedChanged(viewHolder, actionState);
		}
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
	                        float dY, int actionState, boolean isCurrentlyActive) {
		final CallbackDispatcher deleteHint = state.swipeState;
		if (viewHolder.getItemViewType() != 3) {
			//点击上移和回弹
			if (state.liftPending) {
				state.liftPending = false;
				// Scales the item from 1 to 1.1 over 50 ms. The listener is added after start()
				// but is still notified, because the animation ends on a later frame.
				final AnimatorSet startAnim = new AnimatorSet();
				startAnim.playTogether(
						ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1, 1.1f),
						ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1, 1.1f)
				);
				startAnim.setDuration(50);
				startAnim.setInterpolator(new LinearInterpolator());
				startAnim.start();
				startAnim.addListener(new LiftAnimationListener(this));
			}

			// 拖动到底部
			if (dY >= state.trashView.getTop() - viewHolder.itemView.getBottom()) {
				deleteHint.updateDeleteHint(true);
				// The item is removed only when removePending is set, that is, after release and
				// not merely while it passes over the trash.
				if (state.removePending) {
					final GridFileAdapter adapter = (GridFileAdapter) state.gridView.getAdapter();
					final View child = viewHolder.itemView;
					// The view is hidden first so that it does not show while the list updates.
					child.setVisibility(View.INVISIBLE);
					final int pos = viewHolder.getAbsoluteAdapterPosition();

					ArrayList content = adapter.items;
					if (pos != RecyclerView.NO_POSITION) {
						try {
							if (content.size() > pos) {
								content.remove(pos);
								adapter.notifyItemRemoved(pos);
								// Rebinds the items after pos, whose positions have shifted down
								// by one.
								adapter.notifyItemRangeChanged(pos, content.size());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 重要：清除标志
					state.removePending = false;
					deleteHint.updateDeleteHint(false);
					deleteHint.animateDeleteHint(false);
					return; // 跳过后续处理
				}
			} else {
				//设置消除提示
				if (4 == viewHolder.itemView.getVisibility()) {
					deleteHint.animateDeleteHint(false);
				}
				deleteHint.updateDeleteHint(false);
			}

			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		if (viewHolder.getItemViewType() == 3)
			return;

		viewHolder.itemView.setAlpha(1F);

		//点下放大和弹起
		if (state.dropPending) {
			state.dropPending = false;
			final AnimatorSet startAnim = new AnimatorSet();
			startAnim.playTogether(
					ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.1f, 1f),
					ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.1f, 1f)
			);
			startAnim.setInterpolator(new LinearInterpolator());
			startAnim.setDuration(50);
			startAnim.start();
			startAnim.addListener(new DropAnimationListener(this));
		}

		super.clearView(recyclerView, viewHolder);
		final GridFileAdapter adapter = (GridFileAdapter) state.gridView.getAdapter();
		// Rebinds the released item at its final position.
		adapter.notifyItemChanged(viewHolder.getAbsoluteAdapterPosition());

		// Clearing removePending stops a later drag from removing an item the first time it
		// crosses the trash.
		state.removePending = false;
		final CallbackDispatcher deleteHint = state.swipeState;
		deleteHint.updateDeleteHint(false);
		deleteHint.animateDeleteHint(false);
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		try {
			final GridFileAdapter adapter = (GridFileAdapter) state.gridView.getAdapter();
			final int fromPos = source.getAbsoluteAdapterPosition();
			final int toPos = target.getAbsoluteAdapterPosition();

			// Dropping onto a type 3 item reports the move as done but leaves the data unchanged.
			if (target.getItemViewType() == 3)
				return true;

			//交换数据，并更新adapter
			if (fromPos < toPos) {
				for (int i = fromPos; i < toPos; i++) {
					Collections.swap(adapter.items, i, i + 1);
				}
			} else {
				for (int i = fromPos; i > toPos; i--) {
					Collections.swap(adapter.items, i, i - 1);
				}
			}
			adapter.notifyItemMoved(fromPos, toPos);
		} catch (Exception e) {
			// Failures, such as a NO_POSITION index, are only logged, and true is still returned.
			e.printStackTrace();
		}
		return true;
	}
}
