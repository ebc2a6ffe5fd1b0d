/*
 * Animates the zoom from startScale to endScale around a fixed focus over the attacher's
 * zoomDuration. The animator reposts itself on animation frames until the interpolated fraction
 * reaches 1.
 */
package app.keybox.zoom;

public final class ZoomAnimator implements Runnable {
    public final PhotoViewAttacher attacher;
    public final long startTime;
    public final float startScale;
    public final float endScale;
    public final float focusX;
    public final float focusY;

    public ZoomAnimator(PhotoViewAttacher attacher, float startScale, float endScale, float focalX, float focalY) {
        this.attacher = attacher;
        focusX = focalX;
        focusY = focalY;
        startTime = System.currentTimeMillis();
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public final void run() {
        PhotoViewAttacher viewAttacher = attacher;
        float t = 1f * (System.currentTimeMillis() - startTime);
        // The elapsed fraction is capped at 1. Example: 100 ms into a 200 ms zoom gives 0.5.
        t = Math.min(1f, t / viewAttacher.zoomDuration);

        float interpolated = viewAttacher.interpolator.getInterpolation(t);
        float scale = android.support.v4.media.StringConcat.interpolate(endScale, startScale, interpolated, startScale);
        // applyZoom receives a factor relative to the current scale. For example, a current scale
        // of 1.5 and a frame target of 2 give about 1.333, so frames land on their targets instead
        // of compounding.
        viewAttacher.zoomCallback.applyZoom(scale / viewAttacher.getScale(), focusX, focusY, 0.0F, 0.0F);

        // We haven't hit our target scale yet, so post ourselves again
        if (interpolated < 1f) {
            // Reposting stops on the first frame where the interpolator returns 1 or more.
            viewAttacher.imageView.postOnAnimation(this);
        }
    }
}
