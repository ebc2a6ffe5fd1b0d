/*
 * Read-only account display. It inflates form_acc_disp into itself and finds the account, email,
 * phone and ID-card text views, plus the row layouts for the last three. Setters act only on
 * non-empty text: they show the row and set the text, and never hide or clear it. So a value set
 * earlier stays visible when a later call passes null or empty text. Getters for email, phone and
 * ID card trim their text, while the account getter does not. If a required view is missing, the
 * ID is reported and none of the fields are assigned.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;

import com.peldefen.keybox.R;

import app.log.ErrorReporter;
import me.jzn.core.utils.StrUtil;


public class KAccountDisp extends LinearLayout {
    
    public TextView acc;
    public TextView email;
    public TextView phone;
    public TextView idcard;

    public LinearLayout emailLayout;
    public LinearLayout phoneLayout;
    public LinearLayout idcardLayout;

    public KAccountDisp(Context context) {
        super(context);
        initViews(context);
    }
    
    public KAccountDisp(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    /**
     * Being final, it cannot be overridden, so both constructors always run exactly this setup.
     */
    public final void initViews(Context context) {
        AppUtils.initIfEditMode(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);
        
        // Inflating with this as root adds the layout's views as children of this LinearLayout, so
        // the lookups below search inside it.
        LayoutInflater.from(context).inflate(R.layout.form_acc_disp, this);
        int id;
        // A failed lookup breaks straight to the report below; the fields are assigned only after
        // all eight views are found, so a partial layout leaves every one of them unset.
        missingId: {
            id = R.id.idcard;
            TextView idcardView = ViewBindings.findChildViewById(this, id);
            if (idcardView == null) {
                break missingId;
            }
            id = R.id.idcard_layout;
            LinearLayout idcardLayoutView = ViewBindings.findChildViewById(this, id);
            if (idcardLayoutView == null) {
                break missingId;
            }
            id = R.id.k_id_acc;
            TextView accView = ViewBindings.findChildViewById(this, id);
            if (accView == null) {
                break missingId;
            }
            id = R.id.k_id_email;
            TextView emailView = ViewBindings.findChildViewById(this, id);
            if (emailView == null) {
                break missingId;
            }
            id = R.id.k_id_email_layout;
            LinearLayout emailLayoutView = ViewBindings.findChildViewById(this, id);
            if (emailLayoutView == null) {
                break missingId;
            }
            // The label view must exist, but it is not kept in a field.
            id = R.id.k_id_label;
            TextView labelView = ViewBindings.findChildViewById(this, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.k_id_phone;
            TextView phoneView = ViewBindings.findChildViewById(this, id);
            if (phoneView == null) {
                break missingId;
            }
            id = R.id.k_id_phone_layout;
            LinearLayout phoneLayoutView = ViewBindings.findChildViewById(this, id);
            if (phoneLayoutView == null) {
                break missingId;
            }
            acc = accView;
            phoneLayout = phoneLayoutView;
            phone = phoneView;
            emailLayout = emailLayoutView;
            email = emailView;
            idcardLayout = idcardLayoutView;
            idcard = idcardView;
            return;
        }
        // id names the first view not found; for example, R.id.k_id_email when only the email text
        // view is absent.
        ErrorReporter.report("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }
    
    /**
     * Unlike the other getters, returns the account text untrimmed.
     */
    public String getAcc() {
        return acc.getText().toString();
    }
    
    public String getEmail() {
        return StrUtil.trim(email.getText());
    }
    
    public String getIdcard() {
        return StrUtil.trim(idcard.getText());
    }
    
    public String getPhone() {
        return StrUtil.trim(phone.getText());
    }
    
    /**
     * Null or empty text changes neither visibility nor text. For example, setAcc("") after
     * setAcc("x") still shows "x".
     */
    public void setAcc(CharSequence text) {
        if (text != null && text.length() > 0) {
            acc.setVisibility(VISIBLE);
            acc.setText(text);
        }
    }
    
    /**
     * Makes the whole email row visible, not only its text view; the phone and ID-card setters
     * work the same way.
     */
    public void setEmail(CharSequence text) {
        if (text != null && text.length() > 0) {
            emailLayout.setVisibility(VISIBLE);
            email.setText(text);
        }
    }
    
    public void setIdcard(CharSequence text) {
        if (text != null && text.length() > 0) {
            idcardLayout.setVisibility(VISIBLE);
            idcard.setText(text);
        }
    }
    
    public void setPhone(CharSequence text) {
        if (text != null && text.length() > 0) {
            phoneLayout.setVisibility(VISIBLE);
            phone.setText(text);
        }
    }
    
}
