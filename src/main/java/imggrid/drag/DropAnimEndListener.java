/*
 * When the shrink played on release ends, re-arms liftPending so that the next drag plays the grow
 * animation again.
 */
package imggrid.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DropAnimEndListener extends AnimatorListenerAdapter {
    public final DragCallback owner;

    public DropAnimEndListener(DragCallback dragCallback) {
        this.owner = dragCallback;
    }

    public void onAnimationEnd(Animator animator) {
        this.owner.controller.liftPending = true;
    }
}
