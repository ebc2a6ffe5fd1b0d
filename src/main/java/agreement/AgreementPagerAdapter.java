/*
 * Builds agreement pages on demand, pairing each position with the same index of TITLES and
 * PAGE_RES_IDS, so PAGE_RES_IDS must be at least as long as TITLES.
 */
package agreement;

import android.os.Bundle;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.android.activities.comm.AgreementActivity;

import me.jzn.framework.baseui.TextFragment;

/**
 * One page per agreement tab: the raw HTML of AgreementActivity.PAGE_RES_IDS shown in a TextFragment,
 * titled by AgreementActivity.TITLES.
 */
public class AgreementPagerAdapter extends FragmentPagerAdapter {
    public AgreementPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return AgreementActivity.TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already in the
        // FragmentManager, so the raw file is read once per new fragment.
        String html = RawResourceUtils.readRawText(AgreementActivity.PAGE_RES_IDS[position]);
        Bundle bundle = new Bundle();
        // Legacy mode separates block elements with blank lines.
        bundle.putCharSequence("content", HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        Fragment fragment = new TextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AgreementActivity.TITLES[position];
    }
}
