/*
 * Editable account form. It inflates form_acc_edit into itself and finds the account, phone, email
 * and ID-card inputs. It exposes trimmed getters, plain setters and two validators. Each validator
 * clears the input's old error, reads its trimmed text and accepts an empty value. Otherwise it
 * returns normally for a valid value or throws a ValidationException tied to that input. The
 * ID-card check relies on the weights and check characters held in IdCardChecker. If a required
 * view is missing, the ID is reported and none of the input fields are assigned.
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
import app.util.LogConfig;

import com.google.android.material.textfield.TextInputEditText;
import com.peldefen.keybox.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.log.ErrorReporter;

import org.slf4j.Logger;

import app.auth2.IdCardChecker;
import app.auth2.PunctuationChars;

import util.CommonUtils;

import app.validation.ValidationException;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;


public class KAccountEdit extends LinearLayout {
    
    public TextInputEditText acc;
    public TextInputEditText phone;
    public TextInputEditText email;
    public TextInputEditText idCard;

    public KAccountEdit(Context context) {
        super(context);
        initViews(context);
    }
    
    public KAccountEdit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    public final void initViews(Context context) {
        AppUtils.initIfEditMode(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);
        
        // Attaches the layout's views to this LinearLayout so the lookups below find them as its
        // children.
        LayoutInflater.from(context).inflate(R.layout.form_acc_edit, this);
        int id;
        // Fields are assigned only after all five views are found; k_id_label must exist but is
        // not kept.
        missingId: {
            id = R.id.idcard;
            TextInputEditText idCardView = ViewBindings.findChildViewById(this, id);
            if (idCardView == null) {
                break missingId;
            }
            id = R.id.k_id_acc;
            TextInputEditText accView = ViewBindings.findChildViewById(this, id);
            if (accView == null) {
                break missingId;
            }
            id = R.id.k_id_email;
            TextInputEditText emailView = ViewBindings.findChildViewById(this, id);
            if (emailView == null) {
                break missingId;
            }
            id = R.id.k_id_label;
            TextView labelView = ViewBindings.findChildViewById(this, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.k_id_phone;
            TextInputEditText phoneView = ViewBindings.findChildViewById(this, id);
            if (phoneView == null) {
                break missingId;
            }
            acc = accView;
            phone = phoneView;
            email = emailView;
            idCard = idCardView;
            return;
        }
        ErrorReporter.report("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }
    
    /**
     * Accepts a 15- or 18-character value whose birth year lies from 1900 to the current year and
     * whose birth date parses as yyyyMMdd. All characters must be digits, except that a final X
     * may also appear. At 18 characters the last character must also equal the check character
     * computed from the first 17 digits.
     */
    public final void validateIdCard() throws ValidationException {
        idCard.setError(null);
        String text = getIdCard();
        // When CommUtil.isEmpty reports the text empty, the method returns without checking or
        // throwing.
        if (!CommUtil.isEmpty(text)) {
            Logger log = IdCardChecker.LOG;
            int length = text.length();
            // Every failed test breaks out of this block to the single throw below; only the
            // return inside it accepts the value.
            check: {
                if (length == 15 || length == 18) {
                    int year;
                    try {
                        // A 15-character card stores a two-digit year at positions 6-7, so "19" is
                        // prepended; for example "80" there becomes 1980. An 18-character card
                        // stores four digits at positions 6-9. Letters there raise
                        // NumberFormatException, which counts as invalid.
                        year = Integer.parseInt(length == 15 ? "19".concat(text.substring(6, 8))
                                : text.substring(6, 10));
                    } catch (NumberFormatException e) {
                        break check;
                    }
                    if (year >= 1900 && year <= Calendar.getInstance().get(Calendar.YEAR)) {
                        // The date string is always 8 characters; for 15 characters, "19" plus
                        // positions 6-11, for example "19800101".
                        String date = length == 15 ? "19".concat(text.substring(6, 12)) : text.substring(6, 14);
                        try {
                            // Only whether parsing succeeds matters; the parsed Date is discarded.
                            new SimpleDateFormat("yyyyMMdd").parse(date);
                        } catch (ParseException e) {
                            if (LogConfig.enabled) {
                                IdCardChecker.LOG.warn("身份证日期错误", e);
                            }
                            break check;
                        }
                        // weighted digit sum; an 18-digit card ends with a check character derived from it
                        char[] chars = text.toUpperCase().toCharArray();
                        int sum = 0;
                        // The loop ends before the digit test when the last character is X, so X
                        // is accepted only in the final position. For either length, the final
                        // character is not added to the sum.
                        for (int i = 0; i < chars.length && (i != chars.length - 1 || chars[i] != 'X'); i++) {
                            int digit = chars[i];
                            // 48 and 57 are the char codes of '0' and '9'.
                            if (digit < 48 || digit > 57) {
                                break check;
                            }
                            if (i < chars.length - 1) {
                                digit -= 48;
                                // Each of the first length-1 digits is multiplied by the weight at
                                // the same index and added up.
                                sum = digit * IdCardChecker.WEIGHTS[i] + sum;
                            }
                        }
                        // A 15-character card has no check character, so passing the loop is
                        // enough. At 18 characters, sum % 11 picks one of 11 entries in
                        // CHECK_CODES, which must equal the final character.
                        if (length == 15 || chars[chars.length - 1] == IdCardChecker.CHECK_CODES[sum % 11]) {
                            return;
                        }
                    }
                }
            }
            // The exception is tied to the idCard input and carries the message for it.
            throw new ValidationException(idCard, "身份证不正确");
        }
    }
    
    /**
     * Accepts 6 to 16 trimmed characters whose last four are digits; the rest may be digits or + -
     * ( ). For example, "(01)2345-6789" passes, while "555 1234" fails on the space and "12345" is
     * too short.
     */
    public final void validatePhone() throws ValidationException {
        phone.setError(null);
        String text = getPhone();
        if (!CommUtil.isEmpty(text)) {
            char[] punctuation = PunctuationChars.CHARS;
            int length = text.length();
            check: {
                if (length <= 16 && length >= 6) {
                    // the last four characters must be digits
                    for (int i = 0; i < 4; i++) {
                        // Walks backward from the end: i=0 reads the last character and i=3 the
                        // fourth from last.
                        char ch = text.charAt(length - i - 1);
                        if (ch < '0' || ch > '9') {
                            break check;
                        }
                    }
                    char[] allowed = {'+', '-', '(', ')'};
                    // Only the first length-4 characters are tested here, because the last four
                    // were already required to be digits.
                    for (int i = 0; i < length - 4; i++) {
                        char ch = text.charAt(i);
                        if ((ch < '0' || ch > '9') && !me.jzn.core.utils.EqUtil.eqAny(ch, allowed)) {
                            break check;
                        }
                    }
                    return;
                }
            }
            throw new ValidationException(phone, "手机号码格式不正确");
        }
    }
    
    public String getAcc() {
        return StrUtil.trim(acc.getText().toString());
    }
    
    public String getEmail() {
        return StrUtil.trim(email.getText().toString());
    }
    
    public String getIdCard() {
        return StrUtil.trim(idCard.getText().toString());
    }
    
    public String getPhone() {
        return StrUtil.trim(phone.getText().toString());
    }
    
    /**
     * Unlike KAccountDisp, setters write the text directly, with no empty check and no visibility
     * change.
     */
    public void setAcc(CharSequence text) {
        acc.setText(text);
    }
    
    public void setEmail(CharSequence text) {
        email.setText(text);
    }
    
    public void setIdCard(CharSequence text) {
        idCard.setText(text);
    }
    
    public void setPhone(CharSequence text) {
        phone.setText(text);
    }
    
}
