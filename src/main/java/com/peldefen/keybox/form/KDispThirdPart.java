/*
 * Shows one third-party link. setData takes a ThirdPartLink, keeps its password ID, loads a logo
 * for its name through the current session, and fills the logo, account and password displays.
 * Tapping the account display opens the password view activity for the kept ID, with editing and
 * cancel both disallowed. Taps are ignored until an ID has been set. The generic DataSink setData
 * casts its argument and forwards to the typed one.
 */
package com.peldefen.keybox.form;

import me.jzn.alib.ALib;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;


import com.peldefen.keybox.R;

import app.data.DataSink;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import me.jzn.framework.baseui.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model.ThirdPartLink;

import app.keybox.util.BackupUtils;

import app.logo.AppInfoItem;
import me.jzn.framework.utils.ErrorUtil;


/**
 * 展示第三方项
 */
public class KDispThirdPart extends FrameLayout implements DataSink, View.OnClickListener {

    public static final Logger LOG = LoggerFactory.getLogger(KDispThirdPart.class);

    public KWithLabelDisplay logoDisplay;
    public KWithLabelDisplay accountDisplay;
    public KWithLabelPassword passwordDisplay;

    public Integer passwordId;

    public KDispThirdPart(Context context) {
        super(context);
        initView();
    }

    public KDispThirdPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KDispThirdPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Looks the displays up after inflating into this view; the loop over a one-element array
     * makes only the account display use this click listener.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.form_disp_thirdpart, this, true);

        logoDisplay = (KWithLabelDisplay)findViewById(R.id.disp_logo);
        accountDisplay = (KWithLabelDisplay)findViewById(R.id.k_id_thirdpart_account);
        passwordDisplay = (KWithLabelPassword)findViewById(R.id.k_id_thirdpart_password);
        for (int resid : new int[]{R.id.k_id_thirdpart_account}) {
            View view = findViewById(resid);
            view.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.k_id_thirdpart_account) {
            // With no password ID from setData, there is nothing to open, so the tap is ignored.
            if (passwordId == null)
                return;
            // The context must be an Activity here, and a BaseActivity for the catch below.
            Activity activity = (Activity)getContext();
            Intent intent = new Intent(activity, ALib.passwordViewActivityClass);
            intent.putExtra("password_id", (int)passwordId);
            intent.putExtra("pwd_view_allow_edit", false);
            intent.putExtra("pwd_view_allow_cancel", false);
            // Any exception from startActivity is turned into a tip shown by the BaseActivity
            // instead of propagating.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                ((BaseActivity)activity).showTips("您尚未初始化RouteHub");
            }
        }
    }

    @Override
    @MainThread
    public void setData(Object item) {
        // A non-ThirdPartLink item throws ClassCastException; null passes the cast and is then
        // ignored by the typed overload.
        setData((ThirdPartLink)item);
    }

    @MainThread
    public void setData(ThirdPartLink line) {
        // A null link leaves passwordId and all three displays unchanged.
        if (line == null)
            return;
        passwordId = line.pwdId;
        // A SessionTimeoutExeption is only logged, and the logo stays unchanged. Account and password
        // are still filled in.
        try {
            // The context is cast to Activity to get the session whose context is used to load the
            // logo by the link's name.
            AppInfoItem logo = BackupUtils.loadLogo(com.bumptech.glide.AppGlobals.getSession((Activity)getContext()).context, line.name);
            setLogo(logo);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }
        accountDisplay.setData(line.account);
        passwordDisplay.setData(line.password);
    }
    /**
     * A null item clears both label and icon, so a link whose logo loads as null does not keep the
     * previous link's logo.
     */
    private void setLogo(AppInfoItem cur) {
        KWithLabelDisplay disp = this.logoDisplay;
        if (cur != null) {
            disp.setData(cur.label);
            disp.setIcon(cur.icon);
        } else {
            disp.setData(null);
            disp.setIcon(null);
        }
    }
}
