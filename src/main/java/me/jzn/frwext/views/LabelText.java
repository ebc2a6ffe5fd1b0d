/*
 * A LinearLayout that inflates a label TextView and a content TextView from view_label_text into
 * itself and forwards text, hint and input-type calls to them. Constructors run initView first,
 * which inflates and finds both children. applyAttributes then sets texts, orientation, dividers,
 * strike-through and label width from styled attributes. The one-argument constructor skips
 * applyAttributes.
 */
package me.jzn.frwext.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import app.attr.StyleableAttrs;

import app.log.ErrorReporter;


/**
 * info: 待标签的文字
 */

public class LabelText extends LinearLayout {
    public TextView label;
    public TextView content;

    public LabelText(Context context) {
        super(context);
        initView(context);
    }

    public LabelText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs);
    }

    public LabelText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray sets = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsB);
            final String labelStr = sets.getString(0);
            final String textStr = sets.getString(4);
            // divider is the value later passed to setOrientation, and showDivider holds
            // show-divider flags; both are -1 when the attribute is absent.
            final int divider = sets.getInt(2, -1);
            final int showDivider = sets.getInt(5, -1);

            final Drawable textBg = sets.getDrawable(8);
            boolean strikeThrough = sets.getBoolean(6, false);

            boolean keepWidth = sets.getBoolean(7, false);
            sets.recycle();

            // A value of -1 means no attribute, so orientation changes only when one was given.
            if (divider > -1) {
                setOrientation(divider);
            }

            if (labelStr != null) {
                label.setText(labelStr);
            }

            if (textStr != null) {
                content.setText(textStr);
            }
            if (textBg != null) {
                content.setBackground(textBg);
            }
            int realShowDiver;
            // With no show-divider attribute, SHOW_DIVIDER_MIDDLE is applied here and also used
            // for the divider check below.
            if (showDivider < 0) {
                realShowDiver = SHOW_DIVIDER_MIDDLE;
                setShowDividers(realShowDiver);
            } else {
                realShowDiver = showDivider;
            }
            // A divider drawable is set only when dividers are shown, there is no content
            // background, and the orientation attribute is given. HORIZONTAL gets divider_v_gray,
            // VERTICAL gets divider_h_gray, and -1 gets neither.
            if (realShowDiver != 0 && textBg == null) {
                if (divider == LinearLayout.HORIZONTAL) {
                    Resources resources = RawResourceUtils.resources;
                    setDividerDrawable(ContextCompat.getDrawable(AppUtils.appContext, R.drawable.divider_v_gray));
                } else if (divider == LinearLayout.VERTICAL) {
                    Resources resources = RawResourceUtils.resources;
                    setDividerDrawable(ContextCompat.getDrawable(AppUtils.appContext, R.drawable.divider_h_gray));
                }
            }
            if (strikeThrough) {
                content.getPaint().setFlags(content.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (keepWidth) {
                // Width 0 with weight 1 makes the label take the leftover space by weight instead
                // of wrapping its text.
                LayoutParams lp = (LayoutParams) label.getLayoutParams();
                lp.weight = 1;
                lp.width = 0;
                label.setLayoutParams(lp);
            }
        }
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);
        // A LinearLayout parent gives this view the opposite orientation: a horizontal parent
        // makes it vertical, and a vertical parent makes it horizontal.
        ViewParent parent = getParent();
        if (parent != null) {
            if (parent instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) parent;
                if (linearLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                    setOrientation(LinearLayout.VERTICAL);
                } else if (LinearLayout.VERTICAL == linearLayout.getOrientation()) {
                    setOrientation(LinearLayout.HORIZONTAL);
                }
            }
        }
        // Inflating with this as root adds the layout's views as children, so the lookups below
        // search this view.
        LayoutInflater.from(context).inflate(R.layout.view_label_text, this);
        int id = R.id.wgt_lt_content;
        TextView contentView = ViewBindings.findChildViewById(this, R.id.wgt_lt_content);
        if (contentView != null) {
            id = R.id.wgt_lt_label;
            TextView labelView = ViewBindings.findChildViewById(this, R.id.wgt_lt_label);
            if (labelView != null) {
                this.label = labelView;
                this.content = contentView;
                return;
            }
        }
        // Content is checked before label, so id names the first missing view. Only a report is
        // made, with no exception, so label and content both stay null.
        ErrorReporter.report("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    public CharSequence getLabel() {
        return label.getText();
    }

    public void setLabel(CharSequence labelStr) {
        label.setText(labelStr);
    }

    public void setText(CharSequence textStr) {
        content.setText(textStr);
    }

    public void setHint(CharSequence hint) {
        content.setHint(hint);
    }

    public void setInputType(int type) {
        content.setInputType(type);
    }

    public CharSequence getText() {
        return content.getText();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Click listeners are rejected with UnsupportedOperationException, whose message points to
        // ButtonText.
        throw new UnsupportedOperationException("use ButtonText instead");
    }


    @NonNull
    @Override
    public final String toString() {
        // Returns the content text, not the label.
        return content.getText().toString();
    }
}
