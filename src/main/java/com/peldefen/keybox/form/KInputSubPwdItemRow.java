/*
 * Builds one editable row that pairs a usage name with a password. The row is laid out as a name
 * field, a colon label, then the views inflated from the item layout: a password editor and a
 * delete button. The name field offers suggestions from a string-array resource through its
 * dropdown, and its focus listener is bound to this row. Pressing delete removes the row from its
 * LinearLayout parent, and when a single child is left that child is made visible again. Values go
 * in and out as plain text through the setters and getters.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.graphics.Typeface;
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
import androidx.core.content.ContextCompat;

import app.ui.actions.DropdownFocusListener;
import app.util.AppUtils;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;
import me.xqs.alib.utils.PixUtil;

public class KInputSubPwdItemRow extends TableRow implements View.OnClickListener {
    public AutoCompleteTextView nameInput;
    public KPasswordEditText passwordEdit;

    public KInputSubPwdItemRow(Context ctx) {
        super(ctx);
        initView();
    }

    public KInputSubPwdItemRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // The name field and the colon are added before inflating, so the layout's views are
        // appended after them and the row reads name, colon, password, delete.
        nameInput = new AutoCompleteTextView(getContext());
        nameInput.setBackground(null);
        nameInput.setHint(R.string.input_usage);
        nameInput.setSingleLine();
        nameInput.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.fontEdit));
        nameInput.setTextSize(14);
        nameInput.setMaxWidth(PixUtil.dp2px(150));

        TextView colon = new TextView(getContext());
        colon.setPadding(PixUtil.dp2px(5), 0, RawResourceUtils.resources.getDimensionPixelSize(R.dimen.form_label_gap), 0);
        colon.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.colorPrimary));
        colon.setTextSize(16);
        colon.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        colon.setText(":");

        addView(nameInput);
        addView(colon);

        LayoutInflater.from(getContext()).inflate(R.layout.form_input_subpwd_item, this, true);
        // Both lookups assume the inflated layout contains these ids, and the cast requires the
        // password view to be a KPasswordEditText.
        passwordEdit = (KPasswordEditText) findViewById(R.id.k_id_passwordEt);
        ImageButton delete = (ImageButton) findViewById(R.id.k_id_delete);
        delete.setOnClickListener(this);

        String[] names = getResources().getStringArray(R.array.default_sub_pwd_name);
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.form_autocomplete_dropdown_item, names);
        nameInput.setAdapter(adapter);
        nameInput.setOnFocusChangeListener(new DropdownFocusListener(this));
    }

    public String getName() {
        // Returns the text as typed, without trimming; an empty field gives "".
        return nameInput.getText().toString();
    }

    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public final void onClick(View v) {
        // The parent must be a LinearLayout. The count is read after removal, so if two children
        // existed, the one left is child 0 and is shown even if it had been hidden.
        LinearLayout rows = (LinearLayout) getParent();
        rows.removeView(this);

        int remain = rows.getChildCount();
        if (remain == 1) {
            View first = rows.getChildAt(0);
            first.setVisibility(VISIBLE);
        }
    }

    public void setName(CharSequence name) {
        nameInput.setText(name);
    }

    public void setPassword(CharSequence password) {
        passwordEdit.setText(password);
    }
}
