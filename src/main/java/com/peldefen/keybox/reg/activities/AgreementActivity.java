/*
 * Shows two tabs, the user agreement and the privacy policy, each holding the UTF-8 text of a raw
 * resource. onCreate attaches the adapter to the ViewPager and then links the TabLayout to that
 * pager. The adapter builds a TextFragment for each position. It takes labels and the page count
 * from titles and resource ids from contents.
 */
package com.peldefen.keybox.reg.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.peldefen.keybox.reg.R;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.core.utils.IoUtil;
import me.xqs.core.utils.StrUtil;
import me.xqs.framework.base.BaseActivity;
import me.xqs.framework.base.TextFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AgreementActivity extends BaseActivity
{
	private static final Logger log = LoggerFactory.getLogger(AgreementActivity.class);
	/**
	 * titles and contents are parallel arrays: index 0 pairs the first title with R.raw.agreement,
	 * and index 1 pairs the second title with R.raw.privacy.
	 */
	private static final String[] titles = {"用户协议", "隐私政策"};
	private static final int[] contents = {R.raw.agreement, R.raw.privacy};

	@Override protected int supplyView()
	{
		return R.layout.reg_act_agreement;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		// setupWithViewPager creates one tab per adapter page and labels it with getPageTitle.
		tabLayout.setupWithViewPager(viewPager);
	}

	private static class MyViewPagerAdapter extends FragmentPagerAdapter
	{

		public MyViewPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// The raw resource is read in full each time the pager asks for a fragment. Position
			// 1, for example, reads R.raw.privacy.
			int tabCtRawId = contents[position];
			String txt = StrUtil.newUtf8(IoUtil.readAll(CtxUtil.getRaw(tabCtRawId)));

			return TextFragment.newInstance(txt);
		}

		@Override
		public int getCount()
		{
			// The page count comes from titles, so contents must have at least as many entries, or
			// getItem goes out of range.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}
	}
}
