package imggrid.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LiftAnimEndListener extends AnimatorListenerAdapter {
    public final DragCallback owner;

    public LiftAnimEndListener(DragCallback dragCallback) {
        this.owner = dragCallback;
    }

    /**
     * dropPending is armed only once the 50 ms scale-up has finished, so clearView never shrinks
     * an item that did not grow.
     */
    public void onAnimationEnd(Animator animator) {
        this.owner.controller.dropPending = true;
    }
}
