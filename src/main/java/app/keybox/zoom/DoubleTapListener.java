/*
 * Double-tap and single-tap handling for a PhotoViewAttacher. A double tap moves the zoom from
 * below midScale to midScale, from below maxScale to maxScale, and otherwise to minScale, always
 * around the tap point. A confirmed single tap notifies the attacher's click and tap listeners,
 * then reports whether it landed on the drawn image.
 */
package app.keybox.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final PhotoViewAttacher attacher;

    public DoubleTapListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }



    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        PhotoViewAttacher viewAttacher = attacher;
        try {

            float scale = viewAttacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // Example with min 1, mid 2 and max 3: a scale of 1.5 goes to 2, 2.5 goes to 3, and 3
            // goes back to 1.
            if (scale < viewAttacher.midScale) {
                viewAttacher.zoomToPoint(viewAttacher.midScale, x, y, true);
            } else if (scale >= viewAttacher.midScale && scale < viewAttacher.maxScale) {
                viewAttacher.zoomToPoint(viewAttacher.maxScale, x, y, true);
            } else {
                viewAttacher.zoomToPoint(viewAttacher.minScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignore invalid pointer indices
        }
        // The double tap is always consumed, even when the zoom was skipped by the catch.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    // 这里处理单击事件
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        PhotoViewAttacher attacher1 = attacher;
        ImageView imageView = attacher1.imageView;
        if (null != attacher1.clickListener) {
            attacher1.clickListener.onClick(imageView);
        }

        // Check to see if the user tapped on the
        // photo
        attacher1.resetMatrixBounds();
        // The bounds are refreshed before the display matrix is read, so the mapped rectangle
        // matches the image's current position on screen.
        Matrix displayMatrix = attacher1.getDisplayMatrix();

        RectF rect = null;
        RectF displayRect = attacher1.displayRect;
        Drawable drawable = imageView.getDrawable();
        if (null != drawable){
            // The drawable's intrinsic bounds are mapped into view coordinates, overwriting the
            // attacher's shared displayRect.
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.mapRect(displayRect);
            rect = displayRect;
        }

        float x = e.getX(), y = e.getY();
        if (null != attacher1.tapListener) {
            attacher1.tapListener.onTap();
        }
        // Returns true only when the tap falls inside the drawn image; without a drawable it
        // returns false.
        if (null != rect && rect.contains(x,y)) {
            rect.width();
            rect.height();
            return true;
        }
        return false;
    }
}
