/*
 * Labeled row whose content is a TextViewWithArrow inflated through FormInputChooseNewBinding and
 * attached to this layout, with clicks routed to that arrow view. As a DataSink it accepts only
 * null, which clears the text; any other value is reported through
 * ErrorReporter.reportUnsupported.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormInputChooseNewBinding;

import app.data.DataSink;

import app.log.ErrorReporter;

import me.jzn.frwext.views.TextViewWithArrow;

import app.ui.actions.LabeledValue;

import app.util.AppUtils;
import util.CommonUtils;

/**
 * 其下方只有一个TextViewWithArrow，用于显示输入或选择后的文字
 */
public class KWithLabelChooseNew<T> extends BaseWithLabel implements DataSink {
    /**
     * The binding's root view is the TextViewWithArrow itself; being final, it must be assigned in
     * both constructors.
     */
    public final TextViewWithArrow arrowView;

    public KWithLabelChooseNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);
        setGravity(Gravity.CENTER_VERTICAL);
        arrowView = FormInputChooseNewBinding.inflate(LayoutInflater.from(context), this, true).rootView;
    }

    public KWithLabelChooseNew(Context context) {
        super(context);
        AppUtils.initIfEditMode(this);
        setGravity(Gravity.CENTER_VERTICAL);
        arrowView = FormInputChooseNewBinding.inflate(LayoutInflater.from(context), this, true).rootView;
    }

    public String getText() {
        return arrowView.getText().toString();
    }

    public T getValue() {
        return null;
    }

    public void setData(LabeledValue data) {
        arrowView.setText(null);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        CommonUtils.setClickListenerWithLabel(this, arrowView, l);
    }

    @Override
    public void setData(Object data) {
        if(data == null) {
            setData((LabeledValue) null);
            return;
        }
        // Non-null data is reported and otherwise ignored, leaving the displayed text unchanged.
        ErrorReporter.reportUnsupported();
    }
}
