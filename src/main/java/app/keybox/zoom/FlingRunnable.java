/*
 * Advances an OverScroller fling once per animation frame, translating the attacher's suppMatrix
 * by how far the scroller moved since the previous frame. lastX and lastY must hold the fling's
 * start position before the first run.
 */
package app.keybox.zoom;

import android.content.Context;
import android.widget.OverScroller;

public final class FlingRunnable implements Runnable {
    public final OverScroller scroller;
    public int lastX;
    public int lastY;
    public final PhotoViewAttacher attacher;

    public FlingRunnable(PhotoViewAttacher attacher, Context context) {
        this.attacher = attacher;
        scroller = new OverScroller(context);
    }

    @Override
    public final void run() {
        OverScroller scroller1 = scroller;
        if (!scroller1.isFinished() && scroller1.computeScrollOffset()) {
            int newX = scroller1.getCurrX(), newY = scroller1.getCurrY();
            PhotoViewAttacher attacher1 = attacher;
            // Scroll offsets grow as the image moves left, so the delta is old minus new: a move
            // from 10 to 30 translates by -20.
            attacher1.suppMatrix.postTranslate(lastX - newX, lastY - newY);
            attacher1.checkAndDisplayMatrix();
            lastX = newX;
            // The runnable reposts itself only while the scroller still has motion, so a finished
            // or never-started fling stops after one call.
            lastY = newY;

            // Post On animation
            attacher1.imageView.postOnAnimation(this);
        }
    }
}
