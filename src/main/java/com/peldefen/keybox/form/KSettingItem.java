/*
 * A settings row that inflates an icon-and-text layout into itself and fills it from XML
 * attributes or from the setters. Every constructor inflates first, so both child views exist
 * before any attributes are applied or setters are called.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class KSettingItem extends FrameLayout {
    private ImageView mImgIcon;
    private TextView mTxtText;

    /**
     * A row created in code gets no attributes, so its icon and text stay as the layout defines
     * them until setText or setIcon is called.
     */
    public KSettingItem(Context context) {
        super(context);
        initView();
    }

    public KSettingItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttrs(context, attrs);
    }

    public KSettingItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(context, attrs);
    }

    public void setText(CharSequence text){
        mTxtText.setText(text);
    }

    public void setIcon(@DrawableRes int icon){
        mImgIcon.setImageResource(icon);
    }

    private void initView() {
        Context context = getContext();
        // The layout is attached to this frame, so the returned root is this view and the lookups
        // below search its inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.form_setting_item,this,true);
        mImgIcon = root.findViewById(R.id.k_id_icon);
        mTxtText = root.findViewById(R.id.k_id_text);
    }

    private void initAttrs(Context ctx, @Nullable AttributeSet attrs) {
        TypedArray t = ctx.obtainStyledAttributes(attrs,R.styleable.kattr);
        Drawable ic = t.getDrawable(R.styleable.kattr_android_drawable);
        String text = t.getString(R.styleable.kattr_android_text);
        // The typed array is released once both values are read and must not be used after this
        // point.
        t.recycle();

        // A missing attribute leaves the layout's own value in place instead of clearing it.
        if(ic != null)
            mImgIcon.setImageDrawable(ic);

        if(text != null)
            mTxtText.setText(text);
    }
}
