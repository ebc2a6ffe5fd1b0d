package com.tencent.wcdb.database;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Switches fragments in one container with hide/show (the bottom navigation pages): each is
 * added on its first show and keeps its state when hidden.
 */
public final class FragmentSwitcher {
    /** Id of the container view. */
    public int containerId;
    /** Index of the fragment shown, -1 before the first k. */
    public int shownIndex = -1;
    public FragmentManager fragmentManager;
    /** The fragments, in the order of a(..); their index is the one k takes. */
    public List<Fragment> fragments;

    /** Adds frg as the next page. */
    public final void addFragment(Fragment frg) {
        if (frg == null) {
            throw new IllegalArgumentException("invalid argument:" + frg);
        }
        fragments.add(frg);
    }

    /** Shows the page at idx and hides the one shown before. */
    public final void showFragment(int idx) {
        if (idx < 0 || idx >= fragments.size()) {
            throw new IllegalArgumentException("unnabled to show fragment[0," + fragments.size() + "):" + idx);
        }
        Fragment frg = fragments.get(idx);
        if (shownIndex == -1) {
            fragmentManager.beginTransaction().add(containerId, frg, "FRG:" + idx).commit();
            shownIndex = idx;
            return;
        }
        if (idx == shownIndex) {
            return;
        }
        Fragment current = fragments.get(shownIndex);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (!frg.isAdded()) {
            trans.hide(current).add(containerId, frg, "FRG:" + idx).commit();
        } else {
            trans.hide(current).show(frg).commit();
        }
        shownIndex = idx;
    }
}
