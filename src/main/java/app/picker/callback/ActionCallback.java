package app.picker.callback;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.peldefen.keybox.R;

/**
 * Picker callbacks chosen by kind. Kind 12 is the selection animation: a grid item that gets
 * selected pops in.
 */
public final class ActionCallback implements OnSelectAnimListener {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    /** Returns how long the animation runs, so the picker waits for it; other kinds run none. */
    @Override
    public long onSelectAnim(View view) {
        if (kind != 12) {
            return 0;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.ps_anim_modal_in);
        view.startAnimation(animation);
        return animation.getDuration();
    }
}
