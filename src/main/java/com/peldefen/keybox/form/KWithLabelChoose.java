/*
 * Labeled row whose single TextView shows the label of a chosen LabeledValue while the matching
 * value is kept separately in value. setData fills both from one LabeledValue, and getText and
 * getValue read them back.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.base.BaseWithLabel;

import app.data.DataSink;

import app.util2.RawResourceUtils;

import app.ui.actions.LabeledValue;

import app.util.AppUtils;
import util.CommonUtils;

/**
 * 其下方只有一个TextView，用于显示输入或选择后的文字
 */
public class KWithLabelChoose<T> extends BaseWithLabel implements DataSink {
    public final TextView result;
    /**
     * Holds whatever LabeledValue.value was last set; null after a null setData.
     */
    public Object value;

    public KWithLabelChoose(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        //确保RawResourceUtils已初始化
        Resources resources = RawResourceUtils.resources;
        LayoutInflater.from(getContext()).inflate(R.layout.form_input_choose, this, true);
        result = findViewById(R.id.k_id_result);
    }

    public KWithLabelChoose(Context context) {
        super(context);
        AppUtils.initIfEditMode(this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        Resources resources = RawResourceUtils.resources;
        LayoutInflater.from(getContext()).inflate(R.layout.form_input_choose, this, true);
        result = findViewById(R.id.k_id_result);
    }

    public String getText() {
        return result.getText().toString();
    }

    /**
     * The cast is unchecked, so a stored value of another type only fails where the caller uses it
     * as T.
     */
    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) value;
    }

    /**
     * 设置为null时会把数据清空
     */
    public void setData(LabeledValue data) {
        if(data == null) {
            result.setText(null);
            value = null;
            return;
        }
        result.setText(data.label);
        value = data.value;
    }

    /**
     * The listener goes to the k_id_click_layout child through CommonUtils rather than straight
     * onto this layout.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        View clickArea = findViewById(R.id.k_id_click_layout);
        CommonUtils.setClickListenerWithLabel(this, clickArea, l);
    }

    /**
     * DataSink entry point; anything but a LabeledValue or null throws ClassCastException here.
     */
    @Override
    public void setData(Object data) {
        setData((LabeledValue) data);
    }
}
