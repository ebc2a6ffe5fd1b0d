/*
 * Turns raw touch events into dragging and flinging for the PhotoViewAttacher held as the
 * dispatcher's target. It follows one active pointer and turns moves beyond the touch slop into
 * translations of the attacher's suppMatrix. While dragging it decides whether the parent view may
 * take over the touch stream. On release fast enough, it creates a FlingRunnable seeded from the
 * image's on-screen bounds. scaleDetector, built here with a ScaleGestureListener, is checked so
 * that dragging pauses while a pinch is in progress.
 */
package app.keybox.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import app.dispatch.CallbackDispatcher;

import com.luck.picture.lib.photoview.PhotoView;

public final class PhotoTouchHandler {
    /**
     * Both thresholds come from ViewConfiguration, already scaled to the screen density.
     */
    public final float minFlingVelocity;
    public final float touchSlop;
    public VelocityTracker velocityTracker;
    public boolean isDragging;
    public float lastX;
    public float lastY;
    /**
     * -1 means no pointer is being followed.
     */
    public int activePointerId = -1;
    /**
     * Recomputed at the end of every event and read by getActiveX and getActiveY on the next one.
     */
    public int activePointerIndex = 0;
    public final ScaleGestureDetector scaleDetector;
    public final CallbackDispatcher listener;

    public PhotoTouchHandler(Context context, CallbackDispatcher listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public final void onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                // A fresh tracker is obtained for each gesture and recycled on ACTION_UP or
                // ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                // The index was computed at the end of the previous event; if it is not valid
                // here, getActiveX falls back to the first pointer.
                lastX = getActiveX(event);
                lastY = getActiveY(event);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX, dy = y - lastY;

                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy))>= touchSlop;
                }

                if (isDragging) {
                    PhotoViewAttacher attacher = (PhotoViewAttacher) listener.target;
                    PhotoTouchHandler handler = attacher.touchHandler;
                    // Translation pauses while a pinch is in progress, so panning and scaling do
                    // not both move the matrix.
                    if (!handler.scaleDetector.isInProgress()) {
                        attacher.suppMatrix.postTranslate(dx, dy);
                        attacher.checkAndDisplayMatrix();
                        ViewParent parent = attacher.imageView.getParent();
                        if (attacher.allowParentIntercept && !handler.scaleDetector.isInProgress() && !attacher.blockParentIntercept) {
                            // Let the parent take over once the image is dragged against an edge
                            int horizontalEdge = attacher.horizontalScrollEdge;
                            int verticalEdge = attacher.verticalScrollEdge;
                            // The parent may intercept when the horizontal edge is 2, or is 0 with
                            // a move of at least 1px right, or is 1 with a move of at least 1px
                            // left. It may also intercept when the vertical edge is 0 with a move
                            // of at least 1px down, or is 1 with a move of at least 1px up.
                            if (horizontalEdge == 2 || (horizontalEdge == 0 && dx >= 1.0F) || (horizontalEdge == 1 && dx <= -1.0F)
                                    || (verticalEdge == 0 && dy >= 1.0F) || (verticalEdge == 1 && dy <= -1.0F)) {
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (parent != null) {
                            // Otherwise the parent is asked not to intercept, so the image keeps
                            // receiving the drag.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // The last position only advances while dragging, so before the slop is
                    // crossed, dx and dy measure the total movement since ACTION_DOWN.
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Cleared first, so the index recomputed at the end of this event falls back to
                // pointer id 0.
                activePointerId = -1;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        // Compute velocity within the last 1000ms
                        velocityTracker.addMovement(event);
                        // Passing 1000 gives the velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if ((Math.max(Math.abs(vX), Math.abs(vY))) >= minFlingVelocity) {
                            PhotoViewAttacher attacher = (PhotoViewAttacher) listener.target;
                            PhotoView imageView = attacher.imageView;
                            // A new runnable is built for each fling and stored on the attacher.
                            FlingRunnable runnable = new FlingRunnable(attacher, imageView.getContext());
                            attacher.flingRunnable = runnable;
                            int imageViewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                            int imageViewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
                            // Velocities are negated because scroll offsets grow opposite to the
                            // finger: a rightward flick moves the offset toward smaller values.
                            int velocityX = (int) -vX;
                            int velocityY = (int) -vY;

                            attacher.resetMatrixBounds();
                            Matrix displayMatrix = attacher.getDisplayMatrix();

                            RectF rect = null;
                            RectF displayRect = attacher.displayRect;
                            Drawable drawable = imageView.getDrawable();
                            if (null != drawable){
                                displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                displayMatrix.mapRect(displayRect);
                                rect = displayRect;
                            }

                            if (null != rect) {
                                // startX is how far the image's left edge sits left of the view.
                                // Example: left -50, image width 1000, view width 600 gives start
                                // 50 and a range of 0 to 400.
                                final int startX = Math.round(-rect.left);
                                final int minX, maxX;
                                if (imageViewWidth < rect.width()) {
                                    maxX = Math.round(rect.width() - imageViewWidth);
                                    minX = 0;
                                } else {
                                    // When the image fits inside the view, the range collapses to
                                    // the start position, so there is no movement along that axis.
                                    maxX = minX = startX;
                                }

                                final int startY = Math.round(-rect.top);
                                final int minY, maxY;
                                if (imageViewHeight<rect.height()) {
                                    maxY = Math.round(rect.height() - imageViewHeight);
                                    minY = 0;
                                } else {
                                    maxY = minY = startY;
                                }

                                runnable.lastX = startX;
                                runnable.lastY = startY;

                                // No fling is started when the start equals the maximum on both
                                // axes. The new scroller then stays finished, and the posted
                                // runnable does nothing.
                                if (startX != maxX || startY != maxY) {
                                    runnable.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                                }
                            }
                            // The runnable is posted even when there is no drawable or no fling;
                            // run returns at once when the scroller is finished.
                            imageView.post(attacher.flingRunnable);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts the index of the lifted pointer from the action's packed bits.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose
                    // a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // findPointerIndex returns -1 when the id is absent from this event; getActiveX and
        // getActiveY handle that case through their fallback.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
    }

    private float getActiveX(MotionEvent ev) {
        try {
            // An invalid index throws, and the catch falls back to the first pointer's coordinate.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }
}
