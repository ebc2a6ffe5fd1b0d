/*
 * When the enlarge animation from GridDragCallback.onChildDraw ends, setting dropPending makes
 * clearView play the shrink animation on release.
 */
package app.crypto.key;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LiftAnimationListener extends AnimatorListenerAdapter {
	public final GridDragCallback callback;

	public LiftAnimationListener(GridDragCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		callback.state.dropPending = true;
	}
}
