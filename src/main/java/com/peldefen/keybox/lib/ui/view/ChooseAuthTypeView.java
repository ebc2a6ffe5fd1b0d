/*
 * Tabbed credential input with a password tab at index 0, a pattern tab and optionally a
 * fingerprint tab; it acts as the TabViewProvider for its own tab bar. Before init runs, both
 * extra indexes are -1 and getInput reads the standalone password field. After init that field is
 * removed and getInput reads whichever tab is selected. getTitle, getCount and createView all rely
 * on the indexes init sets, so init must run before the view is used as tabs.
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

import me.jzn.core.exceptions.UnableToRunHereException;

import pattern.PatternCheckHelper;
import viewsupport.TabViewProvider;

import me.jzn.framework.utils.TmpDebugUtil;

import me.jzn.core.beans.Pwd;

public class ChooseAuthTypeView extends FrameLayout implements TabViewProvider {
    public final ViewChooseAuthTypeBinding binding;
    /**
     * Tab positions of the pattern and fingerprint tabs; -1 means the tab is absent.
     */
    public int patternIdx = -1;
    public int fingerprintIdx = -1;

    public ChooseAuthTypeView(Context context) {
        super(context);
        binding = ViewChooseAuthTypeBinding.inflate(LayoutInflater.from(context), this);
        // Layout previews get all three tabs.
        if (isInEditMode()) {
            init(true);
        }
    }

    public ChooseAuthTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewChooseAuthTypeBinding.inflate(LayoutInflater.from(context), this);
        if (isInEditMode()) {
            init(true);
        }
    }

    /**
     * The pattern tab is always placed at 1, and the fingerprint tab at 2 only when showFp is
     * true. Outside edit mode the host context must be a LifecycleOwner, or the cast for
     * RxActivityResult fails.
     */
    public final void init(boolean showFp) {
        patternIdx = 1;
        if (showFp) {
            fingerprintIdx = patternIdx + 1;
        }
        AppGlobals.removeFromParent(binding.passEt);
        binding.passTab.attachMediator(this);
        if (!isInEditMode()) {
            activityResult = new RxActivityResult((LifecycleOwner) getContext());
        }
        TmpDebugUtil.debug("{}-{}={}-{}", true, showFp, patternIdx, fingerprintIdx);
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
        // Any index other than the three known tabs throws, with the index in the message.
        throw new UnableToRunHereException(StringConcat.prefixValue(idx, "非法的idx:"));
    }

    @Override
    public int getCount() {
        // Worked cases: before init both are -1, giving 0; init(true) sets 1 and 2, giving 3 tabs;
        // init(false) leaves fingerprint at -1, giving 2.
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
            // Pattern entry is driven by PatternCheckHelper when the indicator is tapped.
            indicator.setOnClickListener(new PatternCheckHelper(this, indicator));
            return binding.getRoot();
        } else if (idx == fingerprintIdx) {
            ViewChooseAuthTypeItemFpBinding binding = ViewChooseAuthTypeItemFpBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            View root = binding.getRoot();
            // The whole fingerprint item is the tap target.
            root.setOnClickListener(new ViewActionListener(7, this, binding));
            return root;
        } else  {
            throw new UnableToRunHereException(StringConcat.prefixValue(idx, "非法的idx:"));
        }
    }

    public RxActivityResult activityResult;

    /**
     * Builds a Pwd from whatever the selected tab holds, or returns null when it holds nothing
     * usable.
     */
    public Pwd getInput() {
        // 如果只有一个密码,textview是不存在的,这里要检测
        if (patternIdx < 0 && fingerprintIdx < 0) {
            CharSequence pass = this.binding.passEt.getText();
            if (pass!=null && pass.length()!=0) {
                return new Pwd(pass.toString());
            }
            return null;
        }
        TabVp2 tabs = binding.passTab;
        int seleIdx = tabs.getSelectedIdx();
        // An empty password gives null rather than an empty Pwd.
        if (seleIdx == 0) {
            EditTextPassword et = tabs.findViewById(R.id.item_et_password);
            CharSequence pass = et.getText();
            if (pass!=null && pass.length()!=0) {
                return new Pwd(pass.toString());
            }
        } else if (seleIdx == patternIdx) {
            PatternIndicatorView indecator = tabs.findViewById(R.id.indecator);
            // The pattern comes from the indicator's tag as a String; a null tag gives null.
            String pass = (String) indecator.getTag();
            if (pass != null) {
                return new Pwd(Pwd.PwdType.PTN, pass);
            }
        } else if (seleIdx == fingerprintIdx) {
            ImageView fp = tabs.findViewById(R.id.fp);
            // Any non-null Boolean tag, true or false, yields a fingerprint Pwd that carries its
            // string form.
            Boolean pass = (Boolean) fp.getTag();
            if (pass != null) {
                return new Pwd(Pwd.PwdType.FP, pass.toString());
            }
        }
        return null;
    }
}
