/*
 * Builds the about screen: after super.onCreate sets up the base layout, it shows the round
 * launcher icon and adds four text items for about app, version details, feedback and share. The
 * taps on those items and on the agreement and privacy links all go to onClick on this activity.
 * onClick tells views apart by reference, so each field must hold the exact instance that was
 * registered.
 */
package com.peldefen.keybox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import com.peldefen.keybox.subact.VerDetailListActivity;

import me.jzn.frwext.base.activities.BaseAboutActivity;

import t5.ClickListener;

import u3.ShareHelper;

import y4.ActivityNavigator;
import y4.LayoutInflater2;

public class AboutActivity extends BaseAboutActivity implements View.OnClickListener
{
    public TextView aboutAppItem;
    public TextView verDetailItem;
    public TextView feedbackItem;
    public TextView shareItem;

    @Override
    @CallSuper
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ImageView aboutLogo = findViewById(R.id.about_logo);
        aboutLogo.setImageResource(R.mipmap.ic_launcher_round);

        View aboutText = binding.aboutText;
        aboutText.setOnClickListener(new ClickListener());

        aboutAppItem = (TextView) addItem(getString(R.string.about_app));
        verDetailItem = (TextView) addItem(getString(R.string.ver_detail));
        feedbackItem = (TextView) addItem(getString(R.string.feedback));
        shareItem = (TextView) addItem("分享");
        // Registering this activity for the items and for the two binding links is what sends
        // their taps to onClick below; a view left out here never reaches its branch.
        ActivityNavigator.setClickListeners(this, verDetailItem, aboutAppItem, feedbackItem, shareItem);

        ActivityNavigator.setClickListeners(this, binding.agreementText, binding.privacyText);
    }

    @Override
    public void onClick(View v) {
        if (v == verDetailItem) {
            ActivityNavigator.navigate(this, VerDetailListActivity.class);
        }
        else if (v == aboutAppItem) {
            ActivityNavigator.navigate(this, AboutAppActivity.class);
        }
        else if (v == feedbackItem) {
            ActivityNavigator.navigate(this, FeedbackActivity.class);
        }
        else if (v == shareItem) {
            // Share sends the share_content string as plain text through ShareHelper, with the
            // title Share Text.
            ShareHelper.Builder builder = new ShareHelper.Builder(this);
            builder.mimeType = "text/plain";
            builder.text = LayoutInflater2.getString(R.string.share_content);
            builder.title = "Share Text";
            new ShareHelper(builder).share();
        }
        else if (v == binding.agreementText) {
            // Both links open AgreementActivity, which subtracts 1 from the page type to pick its
            // tab: agreement (1) opens tab 0 and privacy (2) opens tab 1.
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra(AgreementActivity.EXTRA_PAGE_TYPE, AgreementActivity.PAGE_TYPE_AGREEMENT);
            startActivity(intent);
        }
        else if (v == binding.privacyText) {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra(AgreementActivity.EXTRA_PAGE_TYPE, AgreementActivity.PAGE_TYPE_PRIVACY);
            startActivity(intent);
        }
    }
}
