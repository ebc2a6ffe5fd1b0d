/*
 * Lays out mnemonic words in a flow layout, one underlined, link-colored text view per word.
 * Tapping a word copies it to the clipboard and recolors it as visited. When the context is a
 * BaseActivity, a toast also names the copied word. Words are added only through setData, and this
 * one instance handles the clicks of every word view.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import util.CommonUtils;
import app.util.AppUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormMnemonicsDispItemBinding;
import com.zhy.view.flowlayout.FlowLayout;

import me.jzn.framework.baseui.BaseActivity;
import me.xqs.alib.utils.PixUtil;
import me.jzn.alib.ALib;

/**
 * 展示型:助记词
 */
public class KMnemonicsDispWithLabelNew extends BaseWithLabel implements View.OnClickListener {
    /**
     * Holds one text view per word; it is added through super.addView, so it sits directly in the
     * base container.
     */
    public FlowLayout flowLayout;

    public KMnemonicsDispWithLabelNew(Context context) {
        super(context);
        initView(context);
    }

    public KMnemonicsDispWithLabelNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);
        this.flowLayout = new FlowLayout(context);
        super.addView(flowLayout);
        // Sample words are shown only in the layout editor preview.
        if (isInEditMode()) {
            setData(new String[]{"aaa", "bbb"});
        }
    }

    @Override
    public final void onClick(View v) {
        // Only word TextViews register this listener, so the cast holds for clicks routed here.
        TextView textView = (TextView) v;
        String text = textView.getText().toString();
        AppUtils.copyToClipboard("助记词", text);
        textView.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.a_visited));

        Context ctx = getContext();
        if (ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).showToast(text + "已复制");
        } else {
            // A context that is not a BaseActivity gets no toast; debug builds throw as
            // unreachable, while release builds carry on silently.
            if (ALib.isDebug()) {
                ThrowHelper.throwUnreachable("KMnemonicsDispWithLabelNew的ctx不是BaseActivity,but " + ctx.getClass().getSimpleName());
            }
        }
    }

    public void setData(String[] mnemonics) {
        // Null or empty input clears all word views. A non-empty array is appended after any words
        // already shown rather than replacing them.
        if (mnemonics == null || mnemonics.length == 0) {
            flowLayout.removeAllViews();
            return;
        }
        for (String mne : mnemonics) {
            LayoutInflater lf = LayoutInflater.from(getContext());
            FormMnemonicsDispItemBinding binding = FormMnemonicsDispItemBinding.inflate(lf, flowLayout, true);
            TextView textView = binding.rootView;
            int pd = PixUtil.dp2px(3);
            textView.setPaddingRelative(pd, 0, pd, 0);
            textView.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.a_link));
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(this);
            textView.setText(mne);
        }
    }
}
