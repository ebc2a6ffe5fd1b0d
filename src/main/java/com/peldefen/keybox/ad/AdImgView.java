/*
 * Custom frame layout that inflates the ad_view_img layout into itself and then sets a fixed
 * drawable as its own background. All three constructors pass the context on to initView, which
 * checks that the inflated layout contains the ad_btn child; if that child is absent,
 * ErrorReporter.fail is called with the resource name and the background is left unset.
 */
package com.peldefen.keybox.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;

public class AdImgView extends FrameLayout implements View.OnClickListener {
    public AdImgView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AdImgView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public AdImgView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    public final void initView(Context context) {
        var inflater = LayoutInflater.from(context);
        // Inflating with this as root makes the layout's views children of this FrameLayout, so
        // the lookup below can find ad_btn among them.
        inflater.inflate(R.layout.ad_view_img, this);
        View view = this;
        Button ad_btn = ViewBindings.findChildViewById(view, R.id.ad_btn);
        if(ad_btn == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(R.id.ad_btn)));
            return;
        }
        setBackgroundResource(R.drawable.ad_maidui);
    }


    @Override
    public final void onClick(View view) {
    }
}
