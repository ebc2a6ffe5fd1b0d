/*
 * Switches fragments inside one container view by hiding the visible fragment and then showing or
 * adding the chosen one, instead of replacing it. Fragments are registered with addFragment and
 * indexed in insertion order. show selects one by index, and curIdx records the visible index,
 * which is -1 until the first show.
 */
package me.xqs.framework.misc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

//在同一个容器中用hide/show切换Fragment
public class FrgSwitcher
{
    private List<Fragment> frglist;
    private int curIdx;

    private int wrapperResId;
    private FragmentManager fm;

    public FrgSwitcher(FragmentManager fm, int wrapperResId)
    {
        frglist = new ArrayList<Fragment>();
        curIdx = -1;
        this.fm = fm;
        this.wrapperResId = wrapperResId;
    }

    public void addFragment(Fragment frg)
    {
        if (null == frg)
        {
            throw new IllegalArgumentException("invalid argument:" + frg);
        }
        frglist.add(frg);
    }

    public Fragment getFrg(int idx)
    {
        return frglist.get(idx);
    }

    public int getCurrentIdx()
    {
        return curIdx;
    }

    public void show(int idx)
    {
        if (idx < 0 || idx >= frglist.size())
        {
            throw new IllegalArgumentException("unnabled to show fragment[0," + frglist.size() + "):" + idx);
        }
        Fragment frg = frglist.get(idx);
        if (curIdx == -1)
        {//第一次显示
            // The first show only adds the fragment, since nothing is visible yet to hide; its tag
            // is FRG: plus the index, e.g. FRG:2.
            fm.beginTransaction().add(wrapperResId, frg, "FRG:" + idx).commit();
            curIdx = idx;
            return;
        }

        if (idx == curIdx)
        {
            return;
        }
        Fragment cfrg = frglist.get(curIdx);
        FragmentTransaction fmtrans = fm.beginTransaction();
        // A fragment is added on its first display and only shown after that: show(1), show(0),
        // show(1) adds 1, then hides 1 and adds 0, then hides 0 and shows 1.
        if (!frg.isAdded())
        {
            fmtrans.hide(cfrg).add(wrapperResId, frg, "FRG:" + idx).commit();
        } else
        {
            fmtrans.hide(cfrg).show(frg).commit();
        }
        curIdx = idx;
    }
}
