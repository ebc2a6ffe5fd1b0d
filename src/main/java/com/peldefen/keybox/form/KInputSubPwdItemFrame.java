/*
 * One removable row in a list of secondary name-and-password pairs. init builds a single-line
 * AutoCompleteTextView for the name and a bold colon in code, then appends the
 * form_input_subpwd_item layout holding a KPasswordEditText and a delete button. The name field
 * suggests entries from the default_sub_pwd_name string array and opens its dropdown as soon as it
 * gains focus. validate marks each empty field with an error and a shake and returns true only
 * when both have text. The delete button removes the row from its LinearLayout parent.
 */
package com.peldefen.keybox.form;

import me.jzn.alib.utils.UIUtil;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import me.jzn.alib.utils.ResUtil;
import me.xqs.alib.utils.PixUtil;
import android.text.TextUtils;





/**
 * 用户名和密码的输入控件
 *
 */

public class KInputSubPwdItemFrame extends TableRow implements View.OnClickListener {
    public AutoCompleteTextView nameEdit;
    public KPasswordEditText passwordEdit;


    public KInputSubPwdItemFrame(Context context) {
        super(context);
        init();
    }

    public KInputSubPwdItemFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        nameEdit = new AutoCompleteTextView(this.getContext());
        nameEdit.setBackground(null);
        nameEdit.setHint(R.string.input_usage);
        nameEdit.setSingleLine();
        nameEdit.setTextColor(ResUtil.getColor(R.color.fontEdit));
        nameEdit.setTextSize(14);

        TextView usageTv = new TextView(getContext());
        int px = PixUtil.dp2px(5);
        usageTv.setPadding(px, 0, ResUtil.getDimen(R.dimen.form_label_gap), 0);
        usageTv.setTextColor(ResUtil.getColor(R.color.colorPrimary));
        usageTv.setTextSize(16);
        usageTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        usageTv.setText(":");

        // The name field and colon are added before inflation, so they lead the row and the
        // inflated password field and delete button follow them.
        this.addView(nameEdit);
        this.addView(usageTv);

        LayoutInflater.from(getContext()).inflate(R.layout.form_input_subpwd_item, this, true);

        // The view with this ID in form_input_subpwd_item must be a KPasswordEditText, or the cast
        // throws ClassCastException.
        passwordEdit = (KPasswordEditText) findViewById(R.id.k_id_passwordEt);


        ImageButton delBtn = (ImageButton) findViewById(R.id.k_id_delete);
        delBtn.setOnClickListener(this);

        //region 提供自动补全
        String[] items = getResources().getStringArray(R.array.default_sub_pwd_name);
        // ArrayAdapter's default filter matches the typed text against the start of each
        // suggestion, or against any word within it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.form_autocomplete_dropdown_item, items);
        nameEdit.setAdapter(adapter);
        // Showing the dropdown on focus lists every suggestion before anything is typed; otherwise
        // AutoCompleteTextView waits until the typed text reaches its threshold, which is two
        // characters by default.
        nameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    nameEdit.showDropDown();
                }
            }
        });
        //endregion

    }

    public String getName() {
        return nameEdit.getText().toString();
    }

    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public void setName(CharSequence text) {
        nameEdit.setText(text);
    }

    public void setPassword(CharSequence text) {
        passwordEdit.setText(text);
    }

    public final boolean validate() {
        boolean ok = true;
        Editable name = nameEdit.getText();
        // KPasswordEditText's getText returns a String here rather than an Editable;
        // TextUtils.isEmpty below treats null and "" alike.
        String pwd = passwordEdit.getText();

        // Each field is checked on its own, so when both are empty both errors are shown at once.
        if (TextUtils.isEmpty(name)) {
            nameEdit.setError(ResUtil.getString(R.string.error_empty));
            nameEdit.setText(null);
            UIUtil.shake(nameEdit);
            ok = false;
        }

        if (TextUtils.isEmpty(pwd)) {
            passwordEdit.setText(null);
            // This setError takes a string resource ID, not a resolved string as on nameEdit, and
            // uses a password-specific message.
            passwordEdit.setError(R.string.error_empty_pass);
            UIUtil.shake(passwordEdit);
            ok = false;
        }
        return ok;
    }


    @Override
    public final void onClick(View v) {
        // The row must sit directly in a LinearLayout, or this cast throws ClassCastException.
        LinearLayout parent = (LinearLayout) this.getParent();
        parent.removeView(this);
        // After this row is removed, a parent left with one child has that child made visible
        // again.
        if (parent.getChildCount() == 1) {
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }
}
