/*
 * Holds the views of the group chooser: the GroupChooseView itself, plus its RelativeLayout
 * container and RadioGroup. All three are final and set only by the constructor.
 */
package me.jzn.android.view.groupmanager.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.jzn.android.view.groupmanager.GroupChooseView;

public final class GmViewChooseGroupBinding implements ViewBinding {
    @NonNull
    public final GroupChooseView chooserView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RadioGroup radioGroup;

    public GmViewChooseGroupBinding(@NonNull GroupChooseView chooserView_, @NonNull RelativeLayout container,
            @NonNull RadioGroup radioGroup) {
        this.chooserView = chooserView_;
        this.container = container;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The chooser view, not the container, is the root handed to callers.
        return chooserView;
    }

    
}
