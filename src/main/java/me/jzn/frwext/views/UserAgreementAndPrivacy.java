/*
 * A horizontal pair of tappable texts for a user agreement and a privacy policy, each opening its
 * own Href. init inflates the layout, builds the binding from the two TextViews and reads the two
 * link strings from attributes. Each setter creates a fresh Href and registers this view as the
 * click listener of its text, and onClick picks the Href by which text was tapped.
 */
package me.jzn.frwext.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;

import app.attr.StyleableAttrs;
import app.log.ErrorReporter;
import me.jzn.frwext.databinding.ViewUserAgreementAndPrivacyBinding;
import ui.Href;

public class UserAgreementAndPrivacy extends LinearLayout implements View.OnClickListener {

    public ViewUserAgreementAndPrivacyBinding binding;
    public Href agreementHref;
    public Href privacyHref;

    public UserAgreementAndPrivacy(Context context) {
        super(context);
        init(context, null);
    }

    public UserAgreementAndPrivacy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserAgreementAndPrivacy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_user_agreement_and_privacy, this);
        // missingId records which lookup is in progress, so the error below names the first view
        // not found: agreement, or privacy if agreement was found.
        int missingId = R.id.agreement;
        TextView agreementText = ViewBindings.findChildViewById(this, R.id.agreement);
        if (agreementText != null) {
            missingId = R.id.privacy;
            TextView privacyText = ViewBindings.findChildViewById(this, R.id.privacy);
            if (privacyText != null) {
                binding = new ViewUserAgreementAndPrivacyBinding(this, agreementText, privacyText);
                // Without attrs the binding exists but no link is set, so neither text reacts to
                // taps until a setter is called.
                if (attrs == null) return;

                String agreementHref, privacyHref;
                TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsG);
                // Link strings come from indexes 0 and 2 of StyleableAttrs.attrsG.
                agreementHref = ta.getString(0);
                privacyHref = ta.getString(2);
                ta.recycle();
                if (agreementHref != null) setAgreementHref(agreementHref);
                if (privacyHref != null) setPrivacyHref(privacyHref);
                return;
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    @Override
    public final void onClick(View v) {
        // Views are matched by identity against the bound TextViews; a text only gets this
        // listener once its Href is set.
        if (v == binding.agreementText) {
            if (agreementHref != null) agreementHref.open(v);
        } else if (v == binding.privacyText) {
            if (privacyHref != null) privacyHref.open(v);
        }
    }

    public void setAgreementHref(String agreementHref) {
        // Each call replaces the previous Href instead of changing it.
        this.agreementHref = new Href();
        this.agreementHref.setLink(agreementHref);
        binding.agreementText.setOnClickListener(this);
    }

    public void setPrivacyHref(String privacyHref) {
        this.privacyHref = new Href();
        this.privacyHref.setLink(privacyHref);
        binding.privacyText.setOnClickListener(this);
    }

    public void setOnlyPrivacy(boolean gdpr) {
        if (gdpr) {
            // Removing at index 0 twice drops the first two children, since the second child
            // shifts to index 0 after the first removal.
            removeViewAt(0);
            removeViewAt(0);
        }
    }
}
