/*
 * Runnable that hides a FocusImageView by making it INVISIBLE, but only while its g flag is true;
 * if g is false when it runs, visibility is left unchanged. Mode 0 and every other mode behave the
 * same.
 */
package app.camera.ui;

import android.view.View;

import com.luck.lib.camerax.widget.FocusImageView;

public final class FocusHideRunnable implements Runnable{
    private final int mode;
    private final FocusImageView view;

    public FocusHideRunnable(FocusImageView v, int m) {
        mode=m;
        view=v;
    }

    @Override
    public void run() {
        switch(mode){
            case 0 -> {
                FocusImageView v=view;
                if(v.g){
                    v.setVisibility(View.INVISIBLE);
                }
            }
            default -> {
                FocusImageView v=view;
                if (v.g) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
