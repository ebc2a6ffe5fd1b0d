/*
 * A vertical LinearLayout that inflates view_chang_pass_list into itself and turns the user's
 * chosen credential into a key. patternType and fingerprintType are tab indices, and -1 means that
 * tab is absent. With both absent, only the plain password field is used; otherwise the tab
 * pager's selected index decides the source. getKey returns an HMAC-SHA256 of the typed password,
 * or the byte[] tag of the pattern indicator or fingerprint icon.
 */
package com.peldefen.keybox.subact.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.keybox.util.DeviceKeyProvider;
import me.jzn.core.utils.HashUtil;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.ui.view.TabVp2;
import com.peldefen.keybox.subact.R;
import com.peldefen.keybox.subact.databinding.ViewChangPassListBinding;

import java.util.Arrays;
import java.util.List;

import me.jzn.frwext.rx.RxActivityResult;

import pager.PageCountable;

import me.jzn.core.utils.StrUtil;

public class ChooseAuthTypeView extends LinearLayout implements PageCountable {
    public static final List<Integer> authTypes = Arrays.asList(1, 2, 5, 4, 3, 0, 1, 4, 7, 6, 3, 4, 5, 8, 7);
    public ViewChangPassListBinding binding;
    /**
     * getCount and getKey compare these against the selected tab index, so they must match the
     * pager's tab positions.
     */
    public int patternType = -1, fingerprintType = -1;
    public RxActivityResult activityResult;

    public ChooseAuthTypeView(Context context) {
        super(context);

        initView(context);
    }

    public ChooseAuthTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Inflating with this as the parent places the layout's children inside this view, so the
     * lookups search it directly. If either lookup fails, id holds the failed ID. For example, if
     * passwordInput is found but tab_pager is absent, the exception names tab_pager.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chang_pass_list, this);
        int id = R.id.passwordInput;
        KPasswordEditTextX passwordInput = ViewBindings.findChildViewById(this, id);
        if (passwordInput != null) {
            id = R.id.tab_pager;
            TabVp2 tabPager = ViewBindings.findChildViewById(this, id);
            if (tabPager != null) {
                binding = new ViewChangPassListBinding(this, passwordInput, tabPager);
                setOrientation(LinearLayout.VERTICAL);
                if (isInEditMode()) {
                    // preview the pattern and fingerprint tabs in the layout editor
                    patternType = 1;
                    fingerprintType = 2;
                }
                return;
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getCount() {
        // Worked cases: -1/-1 gives 0, and 1/2 as in edit mode gives 3. A value of 0 is neither
        // negative nor positive, so 0/-1 and 0/2 both give 2.
        if (patternType < 0 && fingerprintType < 0) {
            return 0;
        } else if (patternType > 0 && fingerprintType > 0) {
            return 3;
        } else {
            return 2;
        }
    }

    public byte[] getKey() {
        if (patternType < 0 && fingerprintType < 0) {
            CharSequence text = binding.passwordInput.getText();
            // Empty or null text yields null instead of hashing an empty password.
            if (text == null || text.length() == 0) {
                return null;
            }
            String pass = text.toString();
            byte[] salt = DeviceKeyProvider.getDeviceKey();
            // The key is derived from "TXT:" plus the password. For example, "abc" becomes
            // "TXT:abc", encoded as UTF-8 and HMAC-SHA256ed with the device key as the salt.
            return HashUtil.hmac(HashUtil.HashType.SHA256, ("TXT" + ":" + pass).getBytes(StrUtil.CS_UTF8), salt);
        }
        int idx = binding.tabPager.getSelectedIdx();
        // Index 0 is tested first, so it always selects the password tab, even if patternType or
        // fingerprintType is 0. The field is looked up inside the tab pager rather than taken from
        // binding.passwordInput.
        if (idx == 0) {
            CharSequence editable = ((KPasswordEditTextX) binding.tabPager.findViewById(R.id.passwordInput)).getText();
            if (editable == null || editable.length() == 0) {
                return null;
            }
            String pass = editable.toString();
            byte[] salt = DeviceKeyProvider.getDeviceKey();
            return HashUtil.hmac(HashUtil.HashType.SHA256, ("TXT" + ":" + pass).getBytes(StrUtil.CS_UTF8), salt);
        } else if (idx == patternType) {
            PatternIndicatorView ptnIdr = (PatternIndicatorView) findViewById(R.id.patternIndicator);
            // The tag must hold a byte[] or the cast throws a ClassCastException. A null tag
            // returns null.
            return (byte[]) ptnIdr.getTag();
        } else if (idx == fingerprintType) {
            ImageView imageView = (ImageView) findViewById(R.id.fingerprintIcon);
            return (byte[]) imageView.getTag();
        } else {
            return null;
        }
    }
}
