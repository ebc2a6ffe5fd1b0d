/*
 * Read-only section listing sub-passwords under the label_subpass title. setData(Object) casts its
 * input to SubPassword[] and adds one non-editable row per entry, with the key as label and the
 * value as data. Unlike the question and answer display, an empty or missing array adds nothing
 * but never hides the section.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;
import app.data.DataSink;
import app.model.SubPassword;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActPwdViewIncludeCommBinding;
import com.peldefen.keybox.form.KWithRowLabelPassword;
import me.jzn.core.utils.CommUtil;


public class SubpwdDisplayViewWrapper extends LinearLayout implements DataSink {
    public final ActPwdViewIncludeCommBinding binding;
    public SubpwdDisplayViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);

        setOrientation(LinearLayout.VERTICAL);
        this.binding = ActPwdViewIncludeCommBinding.inflate(LayoutInflater.from(context), this);
        binding.kIdTitle.setText(R.string.label_subpass);
    }

    public SubpwdDisplayViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppUtils.initIfEditMode(this);

        setOrientation(LinearLayout.VERTICAL);
        this.binding = ActPwdViewIncludeCommBinding.inflate(LayoutInflater.from(context), this);
        binding.kIdTitle.setText(R.string.label_subpass);
    }

    @Override
    public void setData(Object data) {
        // Any value other than a SubPassword[] or null throws ClassCastException.
        setData((SubPassword[]) data);
    }

    /**
     * Rows are appended, so repeated calls duplicate entries; no copy title is set and the
     * indicator is left at its default.
     */
    public void setData(SubPassword[] data) {
        if (!CommUtil.isEmpty(data)) {
            for (SubPassword subp : data) {
                KWithRowLabelPassword child = new KWithRowLabelPassword(getContext());
                child.setEditable(false);

                child.setLabel(subp.key);
                child.setLabelTextSize(14);
                child.setData(subp.value);

                ((TextView) child.findViewById(R.id.k_id_label)).getLayoutParams().height = RawResourceUtils.resources.getDimensionPixelSize(R.dimen.form_row_sub_height);

                // Before the row is added, its label height is set to form_row_sub_height,
                // matching the question and answer display rows.
                binding.kIdLayout.addView(child);
            }
        }
    }
}
