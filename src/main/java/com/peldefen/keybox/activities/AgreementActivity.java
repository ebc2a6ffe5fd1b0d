/*
 * Shows the user agreement and the privacy policy as two tabs of a ViewPager. Each page's text is
 * read from a raw resource and rendered from HTML into a TextFragment, and the starting tab comes
 * from the EXTRA_PAGE_TYPE extra.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import f5.StringUtil;

import me.jzn.framework.baseui.TextFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import x5.DensityUtils;

import y4.LayoutInflater2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AgreementActivity extends CommToolbarActivity
{
    public static final Logger LOGGER = LoggerFactory.getLogger(AgreementActivity.class);
    /**
     * TAB_TITLES and TAB_RAW_IDS are parallel, so index i of each describes the same tab. The page
     * count comes from TAB_TITLES, so both arrays must stay the same length.
     */
    public static final String[] TAB_TITLES = new String[]{"用户协议", "隐私政策"};
    public static final int[] TAB_RAW_IDS = new int[]{R.raw.agreement, R.raw.privacy};
    public static String EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE";
    /**
     * Page types are 1-based tab numbers; onCreate subtracts 1 to get the pager index.
     */
    public static int PAGE_TYPE_AGREEMENT = 1;
    public static int PAGE_TYPE_PRIVACY = 2;

    @Override
    public final int getLayoutId() {
        return R.layout.reg_act_agreement;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new AgreementPagerAdapter(getSupportFragmentManager()));
        // Without the extra the agreement tab opens, because the default 1 becomes index 0;
        // PAGE_TYPE_PRIVACY (2) becomes index 1.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_AGREEMENT)-1);
        // Tabs are linked after the adapter is set, so their labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static final class AgreementPagerAdapter extends FragmentPagerAdapter
    {
        public AgreementPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public final Fragment getItem(int position)
        {
            // The raw resource is read and parsed on each call, and the Spanned result reaches
            // TextFragment as the content argument.
            Spanned html = Html.fromHtml(StringUtil.decode(DensityUtils.readText(LayoutInflater2.openRaw(TAB_RAW_IDS[position]))));
            Bundle bundle = new Bundle();
            bundle.putCharSequence("content", html);
            Fragment fragment = new TextFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
