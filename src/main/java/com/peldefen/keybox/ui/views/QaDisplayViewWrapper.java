/*
 * Read-only section listing question and answer pairs under the label_qa title. setData(Object)
 * casts its input to Extra[] and adds one non-editable, password-style row per entry, with the
 * question as label and the answer as value. A null array hides the whole section, while an empty
 * array leaves it visible with no rows.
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
import app.model.Extra;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActPwdViewIncludeCommBinding;
import com.peldefen.keybox.form.KWithRowLabelPassword;

public class QaDisplayViewWrapper extends LinearLayout implements DataSink {
    public final ActPwdViewIncludeCommBinding binding;
    public QaDisplayViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);

        setOrientation(LinearLayout.VERTICAL);
        this.binding = ActPwdViewIncludeCommBinding.inflate(LayoutInflater.from(context), this);
        binding.kIdTitle.setText(R.string.label_qa);
    }

    public QaDisplayViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppUtils.initIfEditMode(this);

        setOrientation(LinearLayout.VERTICAL);
        this.binding = ActPwdViewIncludeCommBinding.inflate(LayoutInflater.from(context), this);
        binding.kIdTitle.setText(R.string.label_qa);
    }

    @Override
    public void setData(Object data) {
        // Any value other than an Extra[] or null throws ClassCastException; null passes the cast
        // and hides the view.
        setData((Extra[]) data);
    }

    /**
     * Rows are appended to any already present, so calling this twice lists each pair twice.
     */
    public void setData(Extra[] data) {
        if (data != null) {
            for (Extra qa : data) {
                KWithRowLabelPassword v = new KWithRowLabelPassword(getContext());
                // Sets "答案" as the copy item title for the answer row.
                v.setCopyItemTile("答案");
                v.setEditable(false);
                v.setShowIndicator(false);

                v.setLabelTextSize(14);
                v.setLabel(qa.key);
                v.setData(qa.value);

                ((TextView) v.findViewById(R.id.k_id_label)).getLayoutParams().height = RawResourceUtils.resources.getDimensionPixelSize(R.dimen.form_row_sub_height);

                // Before the row is added, its label height is set to form_row_sub_height, making
                // each pair shorter than a normal form row.
                binding.kIdLayout.addView(v);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
