package picture;

import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

import me.jzn.framework.baseui.ActionRunnable;

/**
 * Page changes of a preview: once a page is selected, the play button of a video page that is not
 * playing is shown again (ActionRunnable's default kind, with the page as resId).
 */
public final class PreviewPageListener extends ViewPager2.OnPageChangeCallback {
    public static final int KIND_PAGE_SELECTED = 2;

    public final PictureSelectorPreviewFragment fragment;

    public PreviewPageListener(PictureSelectorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // posted, so the holder of the new page is bound first
        fragment.getViewPager2().post(new ActionRunnable(position, KIND_PAGE_SELECTED, this));
    }
}
