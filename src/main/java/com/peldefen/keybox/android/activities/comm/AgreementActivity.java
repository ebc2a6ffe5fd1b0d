/*
 * Shows the user agreement and the privacy policy as two tabs over a ViewPager. The starting page
 * comes from an intent extra holding a 1-based agreement type. The extra is read first as an int,
 * then as a numeric string, and defaults to 2, the privacy page.
 */
package com.peldefen.keybox.android.activities.comm;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.RegActAgreementBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import agreement.AgreementPagerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@OutOfSession
@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AgreementActivity extends CommToolbarActivity<RegActAgreementBinding> {
    /**
     * TITLES and PAGE_RES_IDS line up by index: 0 is the agreement and 1 the privacy policy.
     */
    public static final String[] TITLES = {"用户协议", "隐私政策"};
    public static final int[] PAGE_RES_IDS = {R.raw.agreement, R.raw.privacy};

    public static final String pageTypeExtra = "EXTRA_PAGE_TYPE";
    public static final int defaultPage = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabLayout tabLayout = mBind.tabLayout;
        ViewPager viewPager = mBind.viewPager;

        FragmentManager fm = getSupportFragmentManager();
        viewPager.setAdapter(new AgreementPagerAdapter(fm));
        Intent i = getIntent();
        // -1 marks the extra as absent or not an int; any negative int also falls through to the
        // string form.
        int pageType = i.getIntExtra(pageTypeExtra, -1);
        if (pageType < 0) {
            String tmp = i.getStringExtra(pageTypeExtra);
            if (tmp != null) {
                // A non-numeric string makes parseInt throw NumberFormatException here.
                pageType = Integer.parseInt(tmp);
            } else {
                pageType = defaultPage;
            }
        }
        pageType--;/*UI页码跟协议Type差了个 -1*/
        // Example: type 1 selects page 0, the agreement; the default 2 selects page 1, the privacy
        // policy.
        viewPager.setCurrentItem(pageType);
        // setupWithViewPager takes the tab titles from the adapter and follows the pager's current
        // item.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static final Logger LOG = LoggerFactory.getLogger(AgreementActivity.class);
}
