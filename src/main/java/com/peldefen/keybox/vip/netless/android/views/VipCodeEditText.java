/*
 * Compound vertical view that shows the user's current VIP status and lets them type a VIP code,
 * which is upper-cased as it is entered and sent to the VIP client. initViews inflates and binds
 * the child views, registers this object as the click and focus listener, and renders the status
 * once through updateVipInfo. Pressing the verify button submits the trimmed code: a failure shows
 * its message on the field and clears it, and a success is broadcast as a VipEvent on the main
 * thread. Focusing or tapping an empty field fills it with clipboard text that is exactly 10
 * characters long.
 */
package com.peldefen.keybox.vip.netless.android.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBindings;

import app.ui.actions.UiActionRunnable;

import app.log.ErrorReporter;

import app.util.AppUtils;
import util.CommonUtils;

import com.peldefen.keybox.lib.bus.VipEvent;

import com.peldefen.keybox.vip.exceptions.VipException;

import com.peldefen.keybox.vip.ForeverVip;
import com.peldefen.keybox.vip.PhoneLifeVip;
import com.peldefen.keybox.vip.TimeVip;

import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.BusUtil;

import com.peldefen.keybox.vip.VipInfo;
import app.vip.VipPurchaseManager;

import com.peldefen.keybox.R;
import com.peldefen.keybox.netless.databinding.ViewVipCodeEdittextBinding;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VipCodeEditText extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Assigned only after initViews has found every child view; updateVipInfo, onClick and
     * onFocusChange all dereference it, so they depend on initViews having finished.
     */
    public ViewVipCodeEdittextBinding binding;

    public VipCodeEditText(Context context) {
        super(context);
    }

    public VipCodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VipCodeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_vip_code_edittext, this);
        // look up the required child views, stopping at the first missing one
        ViewVipCodeEdittextBinding bound = null;
        // missingId always holds the ID currently being looked up, so if a lookup fails, the error
        // names the first child that was not found.
        int missingId = R.id.btn_verify;
        Button btnVerify = ViewBindings.findChildViewById(this, R.id.btn_verify);
        if (btnVerify != null) {
            missingId = R.id.et;
            EditText et = ViewBindings.findChildViewById(this, R.id.et);
            if (et != null) {
                missingId = R.id.img_vip_logo;
                ImageView imgVipLogo = ViewBindings.findChildViewById(this, R.id.img_vip_logo);
                if (imgVipLogo != null) {
                    missingId = R.id.input_layout;
                    LinearLayout inputLayout = ViewBindings.findChildViewById(this, R.id.input_layout);
                    if (inputLayout != null) {
                        missingId = R.id.txt_vip_info;
                        TextView txtVipInfo = ViewBindings.findChildViewById(this, R.id.txt_vip_info);
                        if (txtVipInfo != null) {
                            missingId = R.id.vip_tip_layout;
                            LinearLayout vipTipLayout = ViewBindings.findChildViewById(this, R.id.vip_tip_layout);
                            if (vipTipLayout != null) {
                                bound = new ViewVipCodeEdittextBinding(this, btnVerify, et, imgVipLogo, inputLayout,
                                        txtVipInfo, vipTipLayout);
                            }
                        }
                    }
                }
            }
        }
        if (bound == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
            return;
        }
        binding = bound;
        // In the layout preview the view stops here, after binding, so no listeners, input filter
        // or VIP lookup run there.
        if (isInEditMode()) {
            return;
        }

        binding.btnVerify.setOnClickListener(this);
        binding.et.setOnFocusChangeListener(this);
        // A click on the field is routed to onClick as well, because a field that already has
        // focus gets no new focus-change callback when tapped.
        binding.et.setOnClickListener(this);

        //大写输入
        InputFilter.AllCaps filter = new InputFilter.AllCaps();
        EditText et = binding.et;
        // The AllCaps filter is appended after any existing filters rather than replacing them, so
        // it runs last on each edit.
        InputFilter[] filters = et.getFilters();
        if (filters == null) {
            filters = new InputFilter[]{filter};
        } else {
            int length = filters.length + 1;
            Class<?> arrayType = filters.getClass();
            Object[] grown;
            if (arrayType == Object[].class) {
                grown = new Object[length];
            } else {
                // The new array takes the runtime component type of the old one (normally
                // InputFilter), which keeps the later cast to InputFilter[] valid.
                grown = (Object[]) Array.newInstance(arrayType.getComponentType(), length);
            }
            System.arraycopy(filters, 0, grown, 0, filters.length);
            grown[filters.length] = filter;
            filters = (InputFilter[]) grown;
        }
        et.setFilters(filters);
        //vip信息
        updateVipInfo(((VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager()).client.getVIPInfo());
    }

    /**
     * Picks the logo, text and colour from the runtime type of vip; only the ForeverVip branch
     * changes the input row's visibility, and a VipInfo of any other type leaves the views
     * unchanged.
     */
    public final void updateVipInfo(VipInfo vip) {
        if (vip == null) {
            binding.imgVipLogo.setImageResource(R.drawable.vip_diamond_gray);
            binding.txtVipInfo.setText("您目前是普通用户。");
            binding.txtVipInfo.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.bs_secondary));
        } else if (vip instanceof PhoneLifeVip) {
            binding.imgVipLogo.setImageResource(R.drawable.vip_diamond_gold);
            Spanned msg = HtmlCompat.fromHtml("您是<strong>本机VIP<strong>!", 0);
            binding.txtVipInfo.setText(msg);
            binding.txtVipInfo.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.vip_blue));
        } else if (vip instanceof ForeverVip) {
            binding.imgVipLogo.setImageResource(R.drawable.vip_diamond_red);
            Spanned msg = HtmlCompat.fromHtml("您已经是<strong>永久VIP<strong>!", 0);
            binding.txtVipInfo.setText(msg);
            binding.txtVipInfo.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.vip_blue));

            binding.inputLayout.setVisibility(GONE);
        } else if (vip instanceof TimeVip) {
            Date expire = ((TimeVip) vip).getVIPExpiredTime();
            // ori is only shown in debug mode, where it holds the full date and time instead of
            // just the day.
            String ori = CommonUtils.debugMode ? CommUtil.fmtDate(expire) : new SimpleDateFormat("yyyy-MM-dd").format(expire);
            String msg;
            // Whole days remaining, truncated toward zero; 1000*3600*24 is 86,400,000, which fits
            // in an int. Example: an expiry 4.5 days away gives left = 4, so the pale-blue branch
            // runs and reports 5 days; 10.2 days away gives 10 and reports 11.
            int left = (int) ((expire.getTime() - System.currentTimeMillis()) / (1000 * 3600 * 24));
            if (left < 5) {//VIP最后五天
                binding.imgVipLogo.setImageResource(R.drawable.vip_diamond_blue_lt);
                msg = "VIP权限已不足" + (left + 1) + "天";
                if (CommonUtils.debugMode) {
                    msg += "\n" + ori;
                }
                binding.txtVipInfo.setText(msg);
                binding.txtVipInfo.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.vip_blue_lt));
            } else {
                binding.imgVipLogo.setImageResource(R.drawable.vip_diamond_blue);
                msg = "VIP权限还有" + (left + 1) + "天";
                if (CommonUtils.debugMode) {
                    msg += "\n" + ori;
                }
                binding.txtVipInfo.setText(msg);
                binding.txtVipInfo.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.vip_blue));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        Button btnVerify = binding.btnVerify;
        EditText et = binding.et;
        if (v == btnVerify) {
            // If trimming returns null, the click ends without contacting the VIP client.
            String code = StrUtil.trim(et.getText());
            if (code == null) {
                return;
            }
            VipPurchaseManager vipManager = (VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager();
            try {
                vipManager.client.addVIPCode(code);
            } catch (VipException | RuntimeException ex) { // a malformed or wrongly checksummed code fails with a RuntimeException
                et.setError(ex.getMessage());
                // The runnable is posted on the shared main-thread handler, which is created on
                // first use, so it runs 2 seconds later on the UI thread.
                UiActionRunnable action = new UiActionRunnable(20, et);
                if (CommonUtils.mainHandler == null) {
                    CommonUtils.mainHandler = new Handler(Looper.getMainLooper());
                }
                CommonUtils.mainHandler.postDelayed(action, 2 * DateUtils.SECOND_IN_MILLIS);
                et.setText(null);
                return;
            }
            // VIP info is re-read after a successful add, and the change reaches listeners only
            // through the posted event; this view does not call updateVipInfo here.
            VipInfo vip = vipManager.client.getVIPInfo();
            BusUtil.postToMain(new VipEvent(vip));
        } else if (v == et) {
            onFocusChange(v, true);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && StrUtil.trim(((EditText) v).getText()) == null) {//没有输入的时候, 看剪贴板是否是VIP 验证码
            ClipboardManager m = ContextCompat.getSystemService(AppUtils.appContext, ClipboardManager.class);
            CharSequence p = null;
            // Only the text of the first clip item is considered.
            if (m.hasPrimaryClip()) {
                ClipData clip = m.getPrimaryClip();
                if (clip != null && clip.getItemCount() != 0) {
                    p = clip.getItemAt(0).getText();
                }
            }
            String vipCode = StrUtil.trim(p);
            // The clipboard text is pasted only if its trimmed length is exactly 10, and the
            // cursor is then placed after the last character.
            if (vipCode != null && vipCode.length() == 10) {
                binding.et.setText(vipCode);
                binding.et.setSelection(vipCode.length());
            }
        }
    }
}
