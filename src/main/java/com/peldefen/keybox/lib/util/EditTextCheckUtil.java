/*
 * When an EditText loses focus, its trimmed text is checked as a phone number, email address or ID
 * card number through RegUtil or IdCardUtil, and a failed check shows an error message on the
 * field.
 */
package com.peldefen.keybox.lib.util;

import android.view.View;
import android.widget.EditText;

import me.jzn.core.utils.StrUtil;

public class EditTextCheckUtil {
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_EMAIL = 2;
    private static final int TYPE_IDCARD = 3;

    public static final void setPhoneCheck(EditText phoneView) {
        phoneView.setOnFocusChangeListener(new MyFocusChangeListener(TYPE_PHONE));
    }

    public static final void setEmailCheck(EditText emailView) {
        emailView.setOnFocusChangeListener(new MyFocusChangeListener(TYPE_EMAIL));
    }

    public static final void setIdcardCheck(EditText emailView) {
        emailView.setOnFocusChangeListener(new MyFocusChangeListener(TYPE_IDCARD));
    }

    /**
     * Each listener is fixed to one TYPE_ constant at construction, and setting it replaces any
     * focus listener the view already had.
     */
    private static class MyFocusChangeListener implements View.OnFocusChangeListener {
        private int type;

        public MyFocusChangeListener(int type) {
            this.type = type;
        }

        @Override
        public void onFocusChange(View view, boolean hasFucus) {
            if (hasFucus) {
                return;
            }
            EditText edit = (EditText) view;
            String txt = StrUtil.trim(edit.getText());
            // A null result from StrUtil.trim clears any shown error instead of validating.
            if (txt == null) {
                edit.setError(null);
                return;
            }
            if (type == TYPE_PHONE && !RegUtil.isPhone(txt)) {
                edit.setError("手机号格式不正确");
                return;
            }
            if (type == TYPE_EMAIL && !RegUtil.isEmail(txt)) {
                edit.setError("邮箱格式不正确");
                return;
            }
            if (type == TYPE_IDCARD && !IdCardUtil.isIdCard(txt)) {
                edit.setError("身份证号格式不正确");
                return;
            }
        }

    }

}
