/*
 * Generates random passwords. Tapping btnGenPass collects the checked character types, a length
 * limited to 1..32 and optional special characters, then shows RandPassGenerator's output in
 * txtPassGened. Tapping that underlined result copies it to the clipboard and shows a toast. Both
 * views share one onClick, which dispatches on the identity of the tapped view.
 */
package com.peldefen.keybox.android.activities;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActToolsBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.randpass.RandPassGenerator;

import java.util.ArrayList;

import app.charset.CharType;

import me.jzn.core.utils.StrUtil;

public class ToolsActivity extends CommToolbarActivity<ActToolsBinding> implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_tools);
        mBind.etPassword.passwordVisibilityToggleRequested(false);

        AppHelpers.setClickListener(this, mBind.btnGenPass, mBind.txtPassGened);
        TextPaint tp = mBind.txtPassGened.getPaint();
        // setFlags replaces every paint flag with the underline flag alone, so flags set earlier
        // on this paint are cleared.
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.txtPassGened) {
            // Only a non-null trimmed text is copied and announced; otherwise the tap just
            // returns.
            String clip = StrUtil.trim(mBind.txtPassGened.getText());
            if (clip != null) {
                Resources res = RawResourceUtils.resources;
                AppUtils.copyToClipboard(AppUtils.appContext.getString(R.string.label_pass), clip);
                Toast.makeText(v.getContext(), R.string.tips_pass_copied, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (v == mBind.btnGenPass) {
            // Only digits, lower and upper case become CharType entries; special characters are
            // passed separately as symbolChars.
            ArrayList<CharType> types = new ArrayList<>(4);
            if (mBind.cbNum.isChecked()) types.add(CharType.DIGIT);
            if (mBind.cbLower.isChecked()) types.add(CharType.LOWER);
            if (mBind.cbUpper.isChecked()) types.add(CharType.UPPER);
            CharType[] arr = new CharType[types.size()];
            types.toArray(arr);
            // With no type checked, the user sees an alert and the checkbox row shakes; no
            // password is generated.
            if (arr.length == 0) {
                showAlert("请选择密码类型!", false);
                AppGlobals.shake(mBind.cbLayout);
                return;
            }

            int passLen = 0;
            // Trimmed text of null becomes 6. A non-number parses to 0, and any value outside
            // 1..32 is reset to 6 in both passLen and the field. For example "40" becomes 6 while
            // "12" stays 12.
            String ll = StrUtil.trim(mBind.etPassLen.getText().toString());
            if (ll == null) {
                mBind.etPassLen.setText("6");
                passLen = 6;
            } else {
                try {
                    passLen = Integer.parseInt(ll);
                } catch (NumberFormatException e) {
                    passLen = 0;
                }
                if (passLen < 1 || passLen > 32) {
                    passLen = 6;
                    mBind.etPassLen.setText("6");
                }
            }
            String symbolChars = null;
            // Built from RandPassGenerator.SPECIAL_CHARS when checked, otherwise passed as null.
            if (mBind.cbSpecial.isChecked()) {
                symbolChars = new String(RandPassGenerator.SPECIAL_CHARS);
            }
            RandPassGenerator gen = new RandPassGenerator(passLen, arr, symbolChars, null, null);
            String newpass = gen.generate();
            mBind.txtPassGened.setText(new String(newpass));
        }
    }
}
