/*
 * Hosts a search fragment in the shared frame layout and gives it the text to show when nothing
 * matches. Unlike the chooser screen, it sets no title and forwards no exclude id.
 */
package com.peldefen.keybox.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgSearch;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.framework.databinding.CommLayoutFramelayoutBinding;

import r5.a_2;

/**
 * 搜索密码
 */
public class SearchPwdActivity extends CommToolbarActivity<CommLayoutFramelayoutBinding> {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a_2.a(this);
        FragmentManager fm = getSupportFragmentManager();
        Bundle args = new Bundle();
        // This uses the same key and text as the chooser screen, so both screens show the same
        // empty-result message.
        args.putString("EXTRA_NO_ITEM_STRING", "未匹配到任何密码");
        Fragment frg = new FrgSearch();
        frg.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, frg);
        // commit schedules the transaction, so the fragment is attached after onCreate returns,
        // not at once.
        transaction.commit();
    }
}
