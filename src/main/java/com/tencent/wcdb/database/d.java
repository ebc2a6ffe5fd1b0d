package com.tencent.wcdb.database;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Switches fragments in one container with hide/show (the bottom navigation pages): each is
 * added on its first show and keeps its state when hidden.
 */
public final class d {
    /** Id of the container view. */
    public int a;
    /** Index of the fragment shown, -1 before the first k. */
    public int b = -1;
    public FragmentManager c;
    /** The fragments, in the order of a(..); their index is the one k takes. */
    public List<Fragment> d;

    /** Adds frg as the next page. */
    public final void a(Fragment frg) {
        if (frg == null) {
            throw new IllegalArgumentException("invalid argument:" + frg);
        }
        d.add(frg);
    }

    /** Shows the page at idx and hides the one shown before. */
    public final void k(int idx) {
        if (idx < 0 || idx >= d.size()) {
            throw new IllegalArgumentException("unnabled to show fragment[0," + d.size() + "):" + idx);
        }
        Fragment frg = d.get(idx);
        if (b == -1) {
            c.beginTransaction().add(a, frg, "FRG:" + idx).commit();
            b = idx;
            return;
        }
        if (idx == b) {
            return;
        }
        Fragment current = d.get(b);
        FragmentTransaction trans = c.beginTransaction();
        if (!frg.isAdded()) {
            trans.hide(current).add(a, frg, "FRG:" + idx).commit();
        } else {
            trans.hide(current).show(frg).commit();
        }
        b = idx;
    }
}
