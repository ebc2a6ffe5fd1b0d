/*
 * Edits or shows a link from an entry to a third-party account, in one of two modes chosen by
 * linkedPasswordId. With an id, read-only account and password displays are shown, getData returns
 * a ThirdPartLink holding only that id, and tapping the account opens the password viewer for that
 * id. Without an id, the user types an account and password and picks a logo whose label becomes
 * the link name. setData sets the id, switches the visible pair of views and fills them, and
 * getData reads back whichever mode is active.
 */
package com.peldefen.keybox.form;

import me.jzn.alib.ALib;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.logo.AppInfoItem;
import app.keybox.util.BackupUtils;
import app.util.AppUtils;
import util.CommonUtils;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.model.ThirdPartLink;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import me.jzn.framework.baseui.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;

/**
 * 第三方账号类型
 */
public class KInputThirdPart extends FrameLayout implements View.OnClickListener {
    public static final Logger logger = LoggerFactory.getLogger(KInputThirdPart.class);
    /**
     * Logo picker; the chosen item's label is stored as the link name, and setData restores the
     * logo from that name.
     */
    public KWithLabelChooseLogo brineTo;
    public KWithLabelDisplay accountLink;
    /**
     * Null means input mode; non-null means the link points at an existing password, and getData
     * then ignores the typed fields.
     */
    public Integer linkedPasswordId;
    public KWithLabelPassword passwordLink;
    public KWithLabelEditText accountInput;
    public KWithLabelPassword passwordInput;

    public KInputThirdPart(Context context) {
        super(context);
        initView(context);
    }

    public KInputThirdPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KInputThirdPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);
        Resources res = RawResourceUtils.resources;
        // The inflated layout is attached to this view, and all five lookups assume those ids
        // exist with these types.
        View view = LayoutInflater.from(context).inflate(R.layout.form_input_thirdpart, this, true);
        brineTo = (KWithLabelChooseLogo) view.findViewById(R.id.k_id_choose_logo);
        accountLink = (KWithLabelDisplay) view.findViewById(R.id.k_id_linkTo_account);
        accountInput = (KWithLabelEditText) view.findViewById(R.id.k_id_input_account);
        passwordLink = (KWithLabelPassword) view.findViewById(R.id.k_id_linkto_password);
        passwordInput = (KWithLabelPassword) view.findViewById(R.id.k_id_input_password);

        // Styles the account display as a blue underlined link and routes its taps to onClick,
        // which acts only in linked mode.
        accountLink.binding.text.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.blue));
        accountLink.binding.text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        accountLink.setOnClickListener(this);

        // Debug builds clear the password input at start.
        if (ALib.isDebug()) {
            passwordInput.setData(null);
        }
    }

    /**
     * Shows exactly one pair of views: the link displays when linked, the input fields otherwise;
     * the logo picker is left as it is.
     */
    public final void setLinkMode(boolean isLinked) {
        if (isLinked) {
            accountLink.setVisibility(VISIBLE);
            passwordLink.setVisibility(VISIBLE);

            accountInput.setVisibility(GONE);
            passwordInput.setVisibility(GONE);
        } else {
            accountLink.setVisibility(GONE);
            passwordLink.setVisibility(GONE);

            accountInput.setVisibility(VISIBLE);
            passwordInput.setVisibility(VISIBLE);
        }
    }

    public ThirdPartLink getData() {
        // A linked result carries only pwdId; name, account and password are left unset.
        if (linkedPasswordId != null) {
            ThirdPartLink tpl = new ThirdPartLink();
            tpl.pwdId = linkedPasswordId;
            return tpl;
        }

        // The account is trimmed but the password is kept as entered. An account of only spaces
        // trims to empty and makes the result null, even if a password was typed.
        String account = StrUtil.trim(accountInput.getText());
        String password = passwordInput.getData();
        if (CommUtil.isEmpty(account)) {
            return null;
        } else {
            ThirdPartLink tpl = new ThirdPartLink();
            // A missing logo choice gives a null name rather than failing.
            AppInfoItem ai = brineTo.getValue();
            tpl.name = ai == null ? null : ai.label;
            tpl.account = account;
            tpl.password = password;
            return tpl;
        }
    }

    @Override
    public final void onClick(View v) {
        // Taps on other views, or taps when no id is linked, do nothing.
        if (v.getId() == R.id.k_id_linkTo_account) {
            Integer id = linkedPasswordId;
            if (id != null) {
                int linkId = id.intValue();
                // The context must be an Activity. The viewer opens read-only, with both edit and
                // cancel disabled.
                Activity ctx = (Activity) getContext();
                Intent intent = new Intent(ctx, ALib.passwordViewActivityClass);
                intent.putExtra("password_id", linkId);
                intent.putExtra("pwd_view_allow_edit", false);
                intent.putExtra("pwd_view_allow_cancel", false);
                // If starting the activity throws, a tip is shown instead, which needs the context
                // to be a BaseActivity.
                try {
                    ctx.startActivity(intent);
                } catch (Exception e) {
                    ((BaseActivity) ctx).showTips("您尚未初始化RouteHub");
                }
            }
        }
    }

    public void setData(ThirdPartLink tpl) {
        // A null link clears the id, shows the empty input mode and returns before any field or
        // logo is touched, so earlier text stays in the inputs.
        if (tpl == null) {
            linkedPasswordId = null;
            setLinkMode(false);
            return;
        } else {
            // A link with a null pwdId is treated as a typed account and goes to input mode.
            linkedPasswordId = tpl.pwdId;
            setLinkMode(linkedPasswordId != null);
        }

        try {
            // The context must be an Activity. A SessionTimeoutExeption only leaves the logo unset, and
            // the account fields are still filled below.
            AppInfoItem ai = BackupUtils.loadLogo(com.bumptech.glide.AppGlobals.getSession((Activity) getContext()).context, tpl.name);
            brineTo.setLogo(ai);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }
        // Fills the same pair that setLinkMode just made visible, so the hidden pair keeps its old
        // values.
        if (linkedPasswordId == null) {
            accountInput.setText(tpl.account);
            passwordInput.setData(tpl.password);
        } else {
            accountLink.setData(tpl.account);
            passwordLink.setData(tpl.password);
        }
    }
}
