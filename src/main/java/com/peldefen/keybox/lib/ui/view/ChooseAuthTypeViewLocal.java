/*
 * Credential view that checks what is entered against an account and returns that account's
 * database key. init decides which of the password, pattern and fingerprint inputs exist and packs
 * their tab indexes with no gaps. With no extra inputs, only the standalone password field stays
 * and the tab bar is removed. getDbKey then reads the standalone field or the selected tab,
 * authenticates a Pwd through LoginHelper with a MultiRoleHolder wrapping the account given to
 * init, and returns the key.
 */
package com.peldefen.keybox.lib.ui.view;

import android.content.Context;
import android.support.v4.media.StringConcat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.auth.MultiRoleHolder;

import app.ui.actions.ViewActionListener;

import com.bumptech.glide.AppGlobals;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.ViewChooseAuthTypeBinding;
import com.peldefen.keybox.kblib.databinding.ViewChooseAuthTypeItemFpBinding;
import com.peldefen.keybox.kblib.databinding.ViewChooseAuthTypeItemPassBinding;
import com.peldefen.keybox.kblib.databinding.ViewChooseAuthTypeItemPtnBinding;

import java.util.Arrays;
import java.util.List;

import me.jzn.frwext.rx.RxActivityResult;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

import app.keybox.util.LoginHelper;

import me.jzn.core.exceptions.UnableToRunHereException;

import pattern.PatternSetupHelper;
import viewsupport.TabViewProvider;

import me.jzn.framework.utils.TmpDebugUtil;

import app.auth.AuthException;

public class ChooseAuthTypeViewLocal extends FrameLayout implements TabViewProvider {
    public final ViewChooseAuthTypeBinding binding;
    /**
     * Tab positions of the pattern and fingerprint tabs; -1 means the tab is absent, and 0 is
     * always the password tab.
     */
    public int patternIdx = -1;
    public int fingerprintIdx = -1;

    public ChooseAuthTypeViewLocal(Context context) {
        super(context);
        binding = ViewChooseAuthTypeBinding.inflate(LayoutInflater.from(context), this);
        if (isInEditMode()) {
            // Layout previews show all three tabs with no account.
            init(null, true, true);
        }
    }

    public ChooseAuthTypeViewLocal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewChooseAuthTypeBinding.inflate(LayoutInflater.from(context), this);
        if (isInEditMode()) {
            init(null,true, true);
        }
    }

    /**
     * Account given to init; every authentication in getDbKey wraps it in a MultiRoleHolder.
     */
    public Acc callback;
    /**
     * Examples: pattern and fingerprint give 1 and 2; fingerprint alone gets index 1; neither
     * leaves both at -1. Indexes are not reset to -1 here, so a repeated call keeps values set by
     * an earlier one.
     */
    public final void init(Acc accountInfo, boolean showPtn, boolean showFp) {
        this.callback = accountInfo;
        if (showPtn) {
            patternIdx = 1;
        }
        if (showFp) {
            fingerprintIdx = showPtn?2:1;
        }

        // With at least one extra input, the standalone field is dropped in favour of tabs, and
        // outside edit mode the host must be a LifecycleOwner. Otherwise the tab bar is dropped
        // instead.
        if (patternIdx >= 0 || fingerprintIdx >= 0) {
            AppGlobals.removeFromParent(binding.passEt);
            binding.passTab.attachMediator(this);
            if (!isInEditMode()) {
                activityResult = new RxActivityResult((LifecycleOwner) getContext());
            }
        } else {
            AppGlobals.removeFromParent(binding.passTab);
        }
        TmpDebugUtil.debug("{}-{}={}-{}", showPtn, showFp, patternIdx, fingerprintIdx);
    }

    public static final List authTypeIds = Arrays.asList(
            1, 2, 5, 4, 3, 0, 1, 4, 7, 6, 3, 4, 5, 8, 7
    );

    @Override
    public final String getTitle(int idx) {
        if (idx == 0) {
            return "登录密码";
        }
        if (idx == patternIdx) {
            return "图案密码";
        }
        if (idx == fingerprintIdx) {
            return "指纹";
        }
        // Any index outside the configured tabs throws, with the index in the message.
        throw new UnableToRunHereException(StringConcat.prefixValue(idx, "非法的idx:"));
    }

    @Override
    public int getCount() {
        // Worked cases: neither extra input gives 0, both give 3, and exactly one gives 2, since
        // the one present sits at index 1.
        if (patternIdx < 0 && fingerprintIdx < 0) {
            return 0;
        } else if(patternIdx>0 && fingerprintIdx>0) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public final View createView(int idx, ViewGroup parent) {
        if (idx == 0) {
            return ViewChooseAuthTypeItemPassBinding.inflate(LayoutInflater.from(getContext()), parent, false).getRoot();
        } else if (idx == patternIdx) {
            ViewChooseAuthTypeItemPtnBinding binding = ViewChooseAuthTypeItemPtnBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            PatternIndicatorView indicator = binding.indicator;
            // Taps on the indicator go to PatternSetupHelper.
            indicator.setOnClickListener(new PatternSetupHelper(this, indicator));
            return binding.getRoot();
        } else if (idx == fingerprintIdx) {
            ViewChooseAuthTypeItemFpBinding binding = ViewChooseAuthTypeItemFpBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            View root = binding.getRoot();
            // The whole fingerprint item is the tap target, handled by a ViewActionListener bound
            // to this view and its binding.
            root.setOnClickListener(new ViewActionListener(8, this, binding));
            return root;
        } else {
            throw new UnableToRunHereException(StringConcat.prefixValue(idx, "非法的idx:"));
        }
    }

    public RxActivityResult activityResult;

    /**
     * Returns null when nothing is entered or when the password is rejected; a rejected password
     * also sets an error on the password field shown. A fingerprint tag counts only when it is true.
     */
    public byte[] getDbKey() {
        // patternIdx或者fingerprintIdx<0说明TabLayout没加载出来，只能访问EditText
        if (patternIdx < 0 && fingerprintIdx < 0) {
            CharSequence pass = this.binding.passEt.getText();
            if (pass!=null && pass.length()!=0) {
                Pwd mhash = new Pwd(pass.toString());
                MultiRoleHolder holder = new MultiRoleHolder(callback);
                try {
                    // An AuthException is caught, so a wrong password marks the field and falls
                    // through to the null return.
                    byte[] dbKey = LoginHelper.authenticate(holder, mhash);
                    return dbKey;
                } catch (AuthException e) {
                    binding.passEt.setError("密码错误");
                }
            }
            return null;
        }
        TabVp2 tabs = binding.passTab;
        int seleIdx = tabs.getSelectedIdx();
        // Tab 0 repeats the standalone path but reports the error on the tab's own password field.
        if (seleIdx == 0) {
            EditTextPassword et = tabs.findViewById(R.id.item_et_password);
            CharSequence pass = et.getText();
            if (pass!=null && pass.length()!=0) {
                Pwd mhash = new Pwd(pass.toString());
                MultiRoleHolder holder = new MultiRoleHolder(callback);
                try {
                    byte[] dbKey = LoginHelper.authenticate(holder, mhash);
                    return dbKey;
                } catch (AuthException e) {
                    et.setError("密码错误");
                }
            }
        } else if (seleIdx == patternIdx) {
            // 从dbkey的逻辑来看，这里返回Tag就是dbkey
            PatternIndicatorView indecator = tabs.findViewById(R.id.indecator);
            // No authentication is done for a pattern: the tag is returned as is, so a null tag
            // gives null.
            byte[] pass =  (byte[]) indecator.getTag();
            return pass;
        } else if (seleIdx == fingerprintIdx) {
            ImageView fp = tabs.findViewById(R.id.fp);
            Boolean pass = (Boolean) fp.getTag();
            // A false or missing tag falls through to the null return.
            if (pass != null && pass) {
                // The Pwd carries the text true, the only value that can reach this line.
                Pwd mhash = new Pwd(Pwd.PwdType.FP, pass.toString());
                MultiRoleHolder holder = new MultiRoleHolder(callback);
                byte[] dbKey = null;
                try {
                    dbKey = LoginHelper.authenticate(holder, mhash);
                    return dbKey;
                } catch (AuthException e) {
                    // fp验证的时候已经显示错误
                    throw new UnableToRunHereException("验证指纹的时候已经显示错误了");
                }
            }
        }
        return null;
    }
}
