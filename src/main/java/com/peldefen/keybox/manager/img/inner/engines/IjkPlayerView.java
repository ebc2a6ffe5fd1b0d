/*
 * Hosts a TextureView for video output inside a FrameLayout and acts as that view's
 * SurfaceTextureListener. Each constructor builds the child view through initView. When the
 * texture becomes available, it is wrapped in a Surface that is handed to the player returned by
 * getMediaPlayer. When the texture is destroyed, that Surface is released. The inner TextureView
 * sizes itself only from the measure specs it receives.
 */
package com.peldefen.keybox.manager.img.inner.engines;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerView extends FrameLayout implements
        TextureView.SurfaceTextureListener {

    /**
     * Created in initView, so it is set by the time any constructor returns.
     */
    public IjkVideoTextureView textureView;

    /**
     * Wraps the current SurfaceTexture; it is null before the texture is available and after it is
     * destroyed.
     */
    private Surface mSurface;

    public IjkPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }


    public IjkPlayerView(@NonNull Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IjkPlayerView(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public IjkMediaPlayer getMediaPlayer() {
        return null;
    }


    public final void initView() {
        // The listener is registered before the view joins the hierarchy, which is when
        // TextureView creates its texture and calls back.
        textureView = new IjkVideoTextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        // Full width and wrapped height, centred in the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        //填充父布局
        textureView.setLayoutParams(params);
        addView(textureView);
    }

    /**
     * 设置surface准备就绪
     *
     * @param surface 进行视频播放的窗口
     * @param width   面板宽度
     * @param height  面板高度
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // Stored so that the destroy callback can later release this same Surface.
        mSurface = new Surface(surface);
        getMediaPlayer().setSurface(mSurface);
    }

    /**
     * 窗口大小发生变化
     *
     * @param surface 进行视频播放的窗口
     * @param width   面板宽度
     * @param height  面板高度
     */
    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }


    /**
     * SurfaceTexture将要销毁
     *
     * @param surface 进行视频播放的窗口
     * @return 是否已经释放
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // The Surface wrapping this texture is released here, and returning true tells TextureView
        // to release the SurfaceTexture itself.
        if (mSurface != null) {
            mSurface.release();
            // Clearing the field makes any later destroy call skip the release.
            mSurface = null;
        }
        return true;
    }

    /**
     * SurfaceTexture内容被更新
     *
     * @param surface 进行视频播放的窗口
     */
    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    /**
     * 用于显示视频画面的TextureView
     */
    public static class IjkVideoTextureView extends TextureView {

        public IjkVideoTextureView(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getDefaultSize with a default of 0 gives the spec size for EXACTLY and AT_MOST and 0
            // for UNSPECIFIED; for example, AT_MOST 1080 by UNSPECIFIED measures as 1080 by 0.
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            int widthSepcMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSepcMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
        }
    }
}
