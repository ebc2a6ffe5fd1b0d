/*
 * When the shrink animation from GridDragCallback.clearView ends, setting liftPending re-arms the
 * lift animation for the next drag.
 */
package app.crypto.key;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DropAnimationListener extends AnimatorListenerAdapter {
	public final GridDragCallback callback;

	public DropAnimationListener(GridDragCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		callback.state.liftPending = true;
	}
}
