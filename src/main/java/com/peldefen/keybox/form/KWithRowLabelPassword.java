/*
 * A table-row variant of the labelled password field. It inflates the same password layout as a
 * weight-1 cell and adds a copy button. Here the copy button follows editability: setEditable
 * shows it only for a read-only field, and a read-only field also loses its background and gets a
 * grey label. The XML constructor reads editability, defaulting to true, and applies it through
 * setEditable. The plain constructor never calls setEditable, so the copy button keeps its
 * inflated visibility.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import app.ui.actions.ViewActionListener;
import app.ui.actions.StyleableAttrs;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.base.BaseRowWithLabel;
import com.peldefen.keybox.form.databinding.FormPasswordBinding;

import app.data.DataSink;

public class KWithRowLabelPassword extends BaseRowWithLabel implements DataSink {
    public TextView copyView;
    public String copyItemTitle;
    public FormPasswordBinding binding;

    public KWithRowLabelPassword(Context context) {
        super(context);
        initViews(context);
    }

    public KWithRowLabelPassword(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
        boolean editEnabled = ta.getBoolean(4, true);
        ta.recycle();

        setEditable(editEnabled);
    }

    public final void initViews(Context context) {
        AppUtils.initIfEditMode(this);

        binding = FormPasswordBinding.inflate(LayoutInflater.from(context), this, true);
        // TableRow honours weight only through its own LayoutParams type, so other params are
        // converted before the weight is set.
        final ViewGroup.LayoutParams lp = binding.rootView.getLayoutParams();
        TableRow.LayoutParams rowLayoutParams;
        if (lp == null || !(lp instanceof TableRow.LayoutParams)) {
            rowLayoutParams = new TableRow.LayoutParams(lp);
        } else {
            rowLayoutParams = (TableRow.LayoutParams) lp;
        }
        // Weight 1 lets the password cell take up the row's spare width.
        rowLayoutParams.weight = 1;
        binding.rootView.setLayoutParams(rowLayoutParams);

        copyView = binding.copy.rootView;
        // Clicks go to a ViewActionListener built with code 0, this view and the context.
        copyView.setOnClickListener(new ViewActionListener(0, this, context));
    }

    public void setCopyEnabled(boolean enabled) {
        copyView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setShowIndicator(boolean showIndicator) {
        binding.passwordEdit.setShowIndicator(showIndicator);
    }

    @Override
    public void setData(Object obj) {
        setData((CharSequence) obj);
    }

    public void setData(CharSequence data) {
        binding.passwordEdit.setText(data);
    }

    public String getData() {
        // Returns the editor text untrimmed.
        return binding.passwordEdit.getText().toString();
    }

    public void setCopyItemTile(String tile) {
        this.copyItemTitle = tile;
    }

    /**
     * Only false changes the background and label colour; a later call with true does not restore
     * them.
     */
    public void setEditable(boolean editable) {
        if (!editable) {
            setBackground(null);
            Resources res = RawResourceUtils.resources;
            setLabelTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.dkgray));
        }
        binding.passwordEdit.setEditable(editable);
        // For example, setEditable(false) makes copy VISIBLE and setEditable(true) makes it GONE,
        // overriding any earlier setCopyEnabled.
        copyView.setVisibility(editable ? GONE : VISIBLE);
    }
}
