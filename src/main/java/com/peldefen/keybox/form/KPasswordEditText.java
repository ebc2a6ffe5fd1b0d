/*
 * Combines a password field with a strength label, a show/hide checkbox and a tips line, all
 * inflated from one layout. Each text change re-rates the password through PasswordChecker and
 * sets the label's text and color by level. Tapping the label shows the strength explanation in
 * the tips line and posts a UiActionRunnable two seconds later. The checkbox switches the field
 * between hidden and visible input. Attribute handling runs after the views exist, because it
 * configures the inner field.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.ui.actions.StyleableAttrs;
import app.ui.actions.UiActionRunnable;
import app.auth2.PasswordChecker;
import app.util.AppUtils;
import app.log.ErrorReporter;
import strength.PasswordStrength;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;

public class KPasswordEditText extends LinearLayout implements View.OnClickListener,
        TextWatcher, CompoundButton.OnCheckedChangeListener {
    /**
     * Set by initView; stays null if any required view was missing.
     */
    public EditText input;
    public TextView indicator;
    public CheckBox eyeCheck;
    public TextView tipsView;
    /**
     * Last rating of the text; null when the field is empty, and stale while showIndicator is
     * false.
     */
    public PasswordStrength strength;
    /**
     * When false, text changes skip rating entirely and leave the label as it was.
     */
    public boolean showIndicator = true; //是否显示指示器

    /**
     * This constructor has no attributes, so initAttrs is skipped and the field stays editable.
     */
    public KPasswordEditText(Context context) {
        super(context);
        initView(context);
    }

    public KPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView must run first, because initAttrs applies attributes to input.
        initView(context);
        initAttrs(context, attrs);
    }

    public KPasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        AppHelpers.applyEditAttrs(context, attrs, input);

        TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
        // Index 4 of StyleableAttrs.layoutAttrs is read as a boolean that defaults to true, so the
        // field is editable unless the attribute says otherwise.
        boolean editable = t.getBoolean(4, true); //显示编辑器
        t.recycle();

        if (editable) {
            //默认
        } else {
            // A read-only field loses its background, can't be focused or clicked, and uses the
            // view text color.
            input.setBackground(null);
            input.setEnabled(false); //不可编辑，连click都不可点击
            input.setFocusable(false); //不可编辑
            input.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.fontView));
        }
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.form_et_password, this);
        // missingId follows the lookup chain so the failure report names the first view not found;
        // the fields are assigned only when all four exist.
        int missingId = R.id.k_id_cb_eye;
        CheckBox cbEye = (CheckBox) ViewBindings.findChildViewById(this, R.id.k_id_cb_eye);
        if (cbEye != null) {
            missingId = R.id.k_id_et_pass;
            EditText et = (EditText) ViewBindings.findChildViewById(this, R.id.k_id_et_pass);
            if (et != null) {
                missingId = R.id.k_id_indicator;
                TextView indicatorView = (TextView) ViewBindings.findChildViewById(this, R.id.k_id_indicator);
                if (indicatorView != null) {
                    missingId = R.id.k_id_tips;
                    TextView tips = (TextView) ViewBindings.findChildViewById(this, R.id.k_id_tips);
                    if (tips != null) {
                        input = et;
                        tipsView = tips;
                        eyeCheck = cbEye;
                        indicator = indicatorView;
                        indicator.setOnClickListener(this);

                        // In the layout editor the text watcher and checkbox listener are not
                        // registered, so previews do no rating or toggling.
                        if (isInEditMode()) return;

                        input.addTextChangedListener(this);
                        eyeCheck.setOnCheckedChangeListener(this);
                        return;
                    }
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: " + getResources().getResourceName(missingId));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!showIndicator) return;

        String pwd = s.toString();
        // An empty field clears the rating without calling PasswordChecker.
        int len = s.length();
        if (len == 0) {
            this.strength = null;
        } else {
            this.strength = PasswordChecker.checkStrength(pwd);
        }
        // A null rating, whether from empty text or from the checker, hides the label.
        if (strength == null) {
            indicator.setVisibility(GONE);
            return;
        }

        // Levels 1 and 2 share the low color but have different text. Levels outside 1–4 leave the
        // label's text, color and visibility as the last update set them.
        int level = strength.level;
        if (level == 1) {
            indicator.setVisibility(VISIBLE);
            indicator.setText(R.string.lvl_blank);
            indicator.getBackground().setColorFilter(ContextCompat.getColor(AppUtils.appContext, R.color.pwd_strength_low), PorterDuff.Mode.SRC);
        } else if (level == 2) {
            indicator.setText(R.string.lvl_low);
            indicator.setVisibility(VISIBLE);
            indicator.getBackground().setColorFilter(ContextCompat.getColor(AppUtils.appContext, R.color.pwd_strength_low), PorterDuff.Mode.SRC);
        } else if (level == 3) {
            indicator.setVisibility(VISIBLE);
            indicator.setText(R.string.lvl_mid);
            indicator.getBackground().setColorFilter(ContextCompat.getColor(AppUtils.appContext, R.color.pwd_strength_mid), PorterDuff.Mode.SRC);
        } else if (level == 4) {
            indicator.setText(R.string.lvl_high);
            indicator.setVisibility(VISIBLE);
            indicator.getBackground().setColorFilter(ContextCompat.getColor(AppUtils.appContext, R.color.pwd_strength_high), PorterDuff.Mode.SRC);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        // Checked shows the characters; unchecked masks them.
        if (isChecked) {
            input.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            input.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // 光标置于右边
        int len = input.getText().length();
        // Only non-empty text needs the cursor moved, since an empty field's cursor is already at
        // 0.
        if (len > 0) input.setSelection(len);
    }

    public String getText() {
        return input.getText().toString();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.k_id_indicator) {
            // The tap needs a rating that has an explanation; otherwise it does nothing.
            if (strength == null) return;
            String explain = strength.explain;
            if (explain == null) return;

            tipsView.setText(explain);
            tipsView.setVisibility(VISIBLE);
            // Schedules a UiActionRunnable with 0 and this view, 2000 ms after the tips appear.
            postDelayed(new UiActionRunnable(0, this), 2000);
        }
    }

    public void setEditable(boolean editable) {
        // Enabling restores touch focus and the edit color, but not a background removed by an
        // earlier disable.
        input.setEnabled(editable);
        if (editable) {
            input.setFocusableInTouchMode(true);
            input.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.fontEdit));
        } else {
            input.setBackground(null);
            input.setFocusable(false);
            input.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.fontView));
        }
    }

    /**
     * 显示或隐藏指示器
     */
    public void setShowIndicator(boolean show) {
        this.showIndicator = show;
        // Showing makes the label visible even before any rating exists, so an empty label can
        // appear until the next text change.
        indicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setText(CharSequence text) {
        input.setText(text);
        // Moves the cursor to the end of the new text; null text counts as length 0.
        int len = (text == null) ? 0 : text.length();
        input.setSelection(len);
    }

    public void setError(CharSequence text) {
        input.setError(text);
    }

    public void setError(@StringRes int resid) {
        // The resource is resolved with the application context before it is set as the error.
        input.setError(AppUtils.appContext.getString(resid));
    }

    public void setHint(CharSequence text) {
        input.setHint(text);
    }
}
