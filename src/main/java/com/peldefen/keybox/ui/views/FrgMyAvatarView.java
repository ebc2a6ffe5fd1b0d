/*
 * Profile header view. It inflates its layout, checks each required child in a fixed order and
 * builds the binding. It wires clicks for the become-VIP text, the avatar row and the share code,
 * and fills the share code from the VIP manager. updateVipStatus maps the VipInfo type to an icon
 * and short text. onClick opens the VIP or account screens, or copies the share code and shows an
 * alert, which requires the hosting context to be a BaseActivity or CommActivity.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;
import app.util.AppUtils;
import app.util2.HtmlUtils;
import com.peldefen.keybox.vip.VipInfo;
import app.vip.VipPurchaseManager;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.AccountSettingsActivity;
import com.peldefen.keybox.databinding.FrgMyAvatarViewBinding;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.vip.activity.ToBeVipActivity;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.views.LinkTextView;

import org.slf4j.Logger;

import com.peldefen.keybox.vip.ForeverVip;
import com.peldefen.keybox.vip.PhoneLifeVip;
import com.peldefen.keybox.vip.TimeVip;

public class FrgMyAvatarView extends FrameLayout implements View.OnClickListener {
    public FrgMyAvatarViewBinding binding;

    public FrgMyAvatarView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public FrgMyAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FrgMyAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.frg_my_avatar_view, this);

        // the id of the view that is looked up last; reported if it is missing
        int id = R.id.be_vip;
        // Each level sets id before its lookup, so the failure report names the first missing
        // view; for example, if id_pass_cnt is absent, id is R.id.id_pass_cnt.
        TextView beVip = ViewBindings.findChildViewById(this, R.id.be_vip);
        if (beVip != null) {
            id = R.id.id_avatar_layout;
            LinearLayout avatarLayout = ViewBindings.findChildViewById(this, R.id.id_avatar_layout);
            if (avatarLayout != null) {
                id = R.id.id_pass_cnt;
                TextView passCnt = ViewBindings.findChildViewById(this, R.id.id_pass_cnt);
                if (passCnt != null) {
                    id = R.id.id_user_name;
                    TextView userName = ViewBindings.findChildViewById(this, R.id.id_user_name);
                    if (userName != null) {
                        id = R.id.r_arrow;
                        // r_arrow and vip_status_layout are only checked for presence and are not
                        // passed into the binding.
                        if ((ViewStub) ViewBindings.findChildViewById(this, R.id.r_arrow) != null) {
                            id = R.id.txt_share_code;
                            LinkTextView shareCodeView = ViewBindings.findChildViewById(this, R.id.txt_share_code);
                            if (shareCodeView != null) {
                                id = R.id.txt_share_code_label;
                                TextView shareCodeLabel = ViewBindings.findChildViewById(this, R.id.txt_share_code_label);
                                if (shareCodeLabel != null) {
                                    id = R.id.vip_status;
                                    ImageView vipStatus = ViewBindings.findChildViewById(this, R.id.vip_status);
                                    if (vipStatus != null) {
                                        id = R.id.vip_status_layout;
                                        if ((LinearLayout) ViewBindings.findChildViewById(this, R.id.vip_status_layout) != null) {
                                            id = R.id.vip_status_txt;
                                            TextView vipStatusTxt = ViewBindings.findChildViewById(this, R.id.vip_status_txt);
                                            if (vipStatusTxt != null) {
                                                this.binding = new FrgMyAvatarViewBinding(this, beVip, avatarLayout, passCnt,
                                                        userName, shareCodeView, shareCodeLabel, vipStatus, vipStatusTxt);

                                                // onClick below handles exactly these three views.
                                                AppHelpers.setClickListener(this, beVip, avatarLayout, shareCodeView);

                                                //init shareCodeLabel
                                                TextView label = binding.txtShareCodeLabel;
                                                Logger log = HtmlUtils.logger;
                                                // Legacy HTML mode renders the bold and small tags,
                                                // so the label shows a bold title and a smaller
                                                // hint.
                                                label.setText(HtmlCompat.fromHtml("<strong>分享码</strong><small>(可点击复制)</small>:",
                                                        HtmlCompat.FROM_HTML_MODE_LEGACY));

                                                //init shareCode
                                                VipPurchaseManager manager = (VipPurchaseManager) AppGlobals.g.getVipManager();
                                                // The share code is the manager's store name;
                                                // AppGlobals.g must return a VipPurchaseManager,
                                                // otherwise the cast throws ClassCastException.
                                                String shareCode = manager.getStoreName();
                                                binding.txtShareCode.setText(shareCode);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; binding stays null, so the other methods would
        // then fail.
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    /**
     * Each branch sets only some views; for example, beVip hidden for ForeverVip stays hidden if a
     * later call passes another status, and the null branch leaves beVip as it was.
     */
    public void updateVipStatus(VipInfo vipInfo) {
        if (vipInfo == null) {
            binding.vipStatus.setImageResource(R.drawable.vip_diamond_gray);
            binding.vipStatusTxt.setText((String) null);

        } else if (vipInfo instanceof PhoneLifeVip) {
            binding.vipStatus.setImageResource(R.drawable.vip_diamond_gold);

            binding.vipStatusTxt.setText("本机");
            binding.beVip.setText("成为永久VIP");
            binding.beVip.setTextSize(Dimension.SP, 14);

        } else if (vipInfo instanceof ForeverVip) {
            binding.vipStatus.setImageResource(R.drawable.vip_diamond_red);

            binding.vipStatusTxt.setText("永久");
            binding.beVip.setVisibility(GONE);

        } else if (vipInfo instanceof TimeVip) {
            // Milliseconds left until expiry, divided by 86,400,000 ms per day with integer
            // division that drops the fraction: 2.5 days left gives 2, shown as "2天".
            long diff = ((TimeVip) vipInfo).getVIPExpiredTime().getTime() - System.currentTimeMillis();
            int passed = (int) (diff / (1000 * 3600 * 24));
            if (passed < 5) {
                binding.vipStatus.setImageResource(R.drawable.vip_diamond_blue_lt);
                // Less than one full day left truncates to 0, which is shown as "1天" rather than
                // "0天".
                if (passed == 0) {
                    binding.vipStatusTxt.setText("1天");
                } else {
                    binding.vipStatusTxt.setText(passed + "天");
                }
            } else {
                // Five or more days left changes only the icon, so vipStatusTxt keeps whatever
                // text it had before.
                binding.vipStatus.setImageResource(R.drawable.vip_diamond_blue);
            }

            binding.beVip.setText("续订VIP");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.beVip) {
            // The cast requires the view to be hosted directly in a BaseActivity context.
            BaseActivity activity = (BaseActivity) getContext();
            VipPurchaseManager vipManager = (VipPurchaseManager) AppGlobals.g.getVipManager();
            AppHelpers.openActivity(activity, ToBeVipActivity.class);
            return;
        }

        if (v == binding.idAvatarLayout) {
            AppHelpers.openActivity(getContext(), AccountSettingsActivity.class);
            return;
        }

        // The copied text is whatever is currently shown, and the confirmation alert needs the
        // context to be a CommActivity.
        if (v == binding.txtShareCode) {
            String text = binding.txtShareCode.getText().toString();
            AppUtils.copyToClipboard("复制:", text);
            CommActivity activity = (CommActivity) getContext();
            activity.showAlert("已复制:\n" + text, false);
        }
    }
}
