/*
 * Lets the user build a random-password rule, generate a password from it and hand both back to
 * the caller. onCreate routes clicks from the generate button, the password text and the apply
 * button to onClick. It then fills the length, character-type checkboxes, special-character
 * checkboxes, prefix and suffix from a JSON rule in the launching intent. Every click that needs a
 * rule calls buildConfig, which checks and clamps the widget values into a RandPassGenerator.
 * Generate shows a new password, tapping the password copies it, and apply returns the password
 * and rule JSON and finishes. ActivityResult is the contract callers use to launch this screen and
 * read that result.
 */
package com.peldefen.keybox.randpass.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.annotation.StringResource;

import app.error.RandPassException;


import app.charset.CharType;


import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.randpass.RandPassGenerator;
import com.peldefen.keybox.randpass.databinding.ActRandpassBinding;

import java.util.ArrayList;
import java.util.Arrays;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.core.utils.StrUtil;

@StringResource("产生随机密码")
public class ConfRandpassActivity extends CommToolbarActivity<ActRandpassBinding> implements View.OnClickListener {

    /**
     * The input is an existing rule, or null to open with empty fields; the output is the raw
     * result intent, from which callers read RST_RAND_PASS and RST_RAND_PASS_CONF.
     */
    public static class ActivityResult extends ActivityResultContract<RandPassGenerator, Intent> {

        @Override
        public final Intent createIntent(@NonNull Context context, RandPassGenerator input) {
            Intent intent = new Intent(context, ConfRandpassActivity.class);
            if (input != null) {
                intent.putExtra(ARG_RAND_PASS_CONF, input.toJson());
            }
            return intent;
        }

        @Override
        public final Intent parseResult(int resultCode, @Nullable Intent intent) {
            // A cancelled result or one without data comes back as null, so callers must check
            // before reading extras.
            if (intent == null || resultCode != Activity.RESULT_OK)
                return null;
            return intent;
        }
    }

    /**
     * The input extra holds the rule as JSON; the result extras hold the rule JSON (empty when
     * nothing was configured) and the trimmed password.
     */
    static final String ARG_RAND_PASS_CONF = "ARG_RAND_PASS_CONF";
    static final String RST_RAND_PASS_CONF = "RST_RAND_PASS_CONF";
    static final String RST_RAND_PASS = "RST_RAND_PASS";

    @Override
    public void onClick(View src) {

        if (src == mBind.passText) {
            String curPass = StrUtil.trim(mBind.passText.getText());
            // Nothing is copied or announced when the trimmed password text is null.
            if (curPass != null) {
                Resources resources = RawResourceUtils.resources;
                Context applictionContext = AppUtils.appContext;
                app.util2.AppUtils.copyToClipboard(applictionContext.getString(R.string.label_pass), curPass);
                Toast.makeText(src.getContext(), R.string.tips_pass_copied, Toast.LENGTH_SHORT).show();
            }

        } else if (src == mBind.genPassButton) {

            RandPassGenerator rp;
            try {
                rp = buildConfig();
            } catch (RandPassException e) {
                showAlert(e.getMessage(), false);
                AppGlobals.shake(mBind.checkboxLayout);
                return;
            }

            // buildConfig returns null only when no character type, length, prefix or suffix was
            // given, so the user is asked to set length and type.
            if (rp == null) {
                showAlert("请设置长度和密码类型!", false);
                AppGlobals.shake(mBind.checkboxLayout);
                return;
            }
            String ret = rp.generate();
            mBind.passText.setText(new String(ret));

            mBind.applyButton.setText("应用此规则和密码");

        } else if (src == mBind.applyButton) {

            String conf;
            try {
                RandPassGenerator rp = buildConfig();
                // With nothing configured, apply still succeeds and returns an empty rule string,
                // which lets the caller drop its stored rule.
                conf = rp == null ? "" : rp.toJson();
            } catch (RandPassException e) {
                showAlert(e.getMessage(), false);
                AppGlobals.shake(mBind.checkboxLayout);
                return;
            }

            Intent intent = new Intent();

            // The password extra is left out when no trimmed password is shown, for example before
            // anything was generated.
            String psw = StrUtil.trim(mBind.passText.getText());
            if (psw != null)
                intent.putExtra(RST_RAND_PASS, psw);

            intent.putExtra(RST_RAND_PASS_CONF, conf);

            TmpDebugUtil.debug("apply randpassconf:{}", conf);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View[] btns = new View[]{
                mBind.genPassButton,
                mBind.passText,
                mBind.applyButton,
        };
        AppHelpers.setClickListener(this, btns);

        Paint paint = mBind.passText.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

        Intent intent = getIntent();
        if (intent == null)
            return;

        String rpcConf = intent.getStringExtra(ARG_RAND_PASS_CONF);
        if (rpcConf == null)
            return;

        // Restores the saved rule into the widgets; only the three character types with checkboxes
        // are reflected.
        RandPassGenerator rdr = RandPassGenerator.fromJson(rpcConf);

        int pwdLen = rdr.length;
        CharType[] charTypes = rdr.charTypes;
        String special = rdr.special;
        String prefix = rdr.prefix;
        String suffix = rdr.suffix;

        mBind.passLenEdit.setText(Integer.toString(pwdLen));

        boolean num = AppHelpers.indexOf(CharType.DIGIT, charTypes) > -1;
        boolean upper = AppHelpers.indexOf(CharType.UPPER, charTypes) > -1;
        boolean lower = AppHelpers.indexOf(CharType.LOWER, charTypes) > -1;
        mBind.numCheck.setChecked(num);
        mBind.upperCheck.setChecked(upper);
        mBind.lowerCheck.setChecked(lower);

        if (special != null) {
            // The stored special characters are sorted before the substring tests, so a checkbox
            // is ticked only when its constant's characters appear as one consecutive run in the
            // sorted string.
            char[] specialChar = special.toCharArray();
            Arrays.sort(specialChar);
            String editPlus = new String(specialChar);

            boolean check1 = editPlus.contains(new String(RandPassGenerator.SPECIAL_CHARS));
            mBind.special1Check.setChecked(check1);

            boolean check2 = editPlus.contains(new String(RandPassGenerator.PUNCTUATION_CHARS));
            mBind.special2Check.setChecked(check2);

        } else {
            mBind.special1Check.setChecked(false);
            mBind.special2Check.setChecked(false);
        }

        if (prefix != null) {
            mBind.passPrefixEdit.setText(prefix);
        }

        if (suffix != null) {
            mBind.passSuffixEdit.setText(suffix);
        }

    }

    /**
     * Reads every widget and returns a rule, returns null when nothing is set, or throws
     * RandPassException with a message to show. As a side effect it may rewrite the length field
     * with the value it actually used.
     */
    public final RandPassGenerator buildConfig() throws RandPassException {
        ArrayList<CharType> charTypesArr = new ArrayList<>(4);

        if (mBind.numCheck.isChecked())
            charTypesArr.add(CharType.DIGIT);
        if (mBind.lowerCheck.isChecked())
            charTypesArr.add(CharType.LOWER);
        if (mBind.upperCheck.isChecked())
            charTypesArr.add(CharType.UPPER);

        CharType[] charTypes = charTypesArr.toArray(new CharType[charTypesArr.size()]);

        String pwlenEdit = StrUtil.trim(mBind.passLenEdit.getText());
        String prefix = StrUtil.trim(mBind.passPrefixEdit.getText());
        String suffix = StrUtil.trim(mBind.passSuffixEdit.getText());

        // Without a character type, a blank or zero length with empty prefix and suffix means "no
        // rule" (length "000" gives null), while any other input is an error (length "8" throws).
        if (charTypes.length == 0) {
            if ((pwlenEdit == null || pwlenEdit.matches("[+-]?0+")) && prefix == null && suffix == null)
                return null;
            throw new RandPassException("请选择密码类型!");
        }

        // A blank length field falls back to 10.
        int pwdLen = 10;
        if (pwlenEdit != null) {
            try {
                pwdLen = Integer.parseInt(pwlenEdit);
            } catch (NumberFormatException e) {
                throw new RandPassException("密码长度无效!");
            }
        }

        // The minimum length reserves the prefix, the suffix and one more character. For prefix
        // "ab", suffix "x" and an entered length of 2, required is 4, so the length becomes 4.
        int required = 1;
        required += prefix == null ? 0 : prefix.length();
        required += suffix == null ? 0 : suffix.length();

        pwdLen = Math.max(Math.max(pwdLen, required), 1);
        // The cap of 32 is applied after the minimum, so it wins. An entered 50 becomes 32, and a
        // 40-character prefix also yields 32.
        pwdLen = Math.min(pwdLen, 32);

        // The field is rewritten only when the clamped value differs from the entry. Parsing again
        // cannot throw here, because a non-null entry already parsed above.
        if (pwlenEdit == null || pwdLen != Integer.parseInt(pwlenEdit)) {
            mBind.passLenEdit.setText(Integer.toString(pwdLen));
        }

        // The two special sets are appended in checkbox order; specialEdit stays null when neither
        // is ticked.
        StringBuffer sb = new StringBuffer();
        if (mBind.special1Check.isChecked())
            sb.append(RandPassGenerator.SPECIAL_CHARS);
        if (mBind.special2Check.isChecked())
            sb.append(RandPassGenerator.PUNCTUATION_CHARS);

        String specialEdit = sb.length() == 0 ? null : sb.toString();

        RandPassGenerator rp = new RandPassGenerator(pwdLen, charTypes, specialEdit, prefix, suffix);
        return rp;
    }
}
