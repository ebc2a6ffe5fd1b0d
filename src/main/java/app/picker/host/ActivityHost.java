package app.picker.host;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;

import java.lang.ref.SoftReference;

/**
 * The activity a picker is opened from. It is held softly, so a pending picker does not keep a
 * finished activity alive; selector opens the library's pickers for it.
 */
public final class ActivityHost {
    public final PictureSelector selector;
    public final SoftReference<Activity> activity;
    /** The fragment that starts the picker so that it gets the result; none for an activity host. */
    public final SoftReference<Fragment> fragment = new SoftReference<>(null);

    public ActivityHost(Activity activity) {
        this.activity = new SoftReference<>(activity);
        this.selector = PictureSelector.create(activity);
    }

    /** Null once the activity is gone. */
    public Activity getActivity() {
        return activity.get();
    }
}
