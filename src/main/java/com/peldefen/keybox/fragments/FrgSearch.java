/*
 * Search results screen. Tapping an entry opens PasswordViewActivity by the entry's id. Whenever a
 * non-empty result list arrives, the tree's group at DEFAULT_INDEX is expanded.
 */
package com.peldefen.keybox.fragments;

import android.app.Activity;
import android.content.Intent;

import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.subact.databinding.FrgSearchOrChooseBinding;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;

import java.util.List;

import app.model.PasswordEntry;

public class FrgSearch extends SearchOrChooseFragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onSearchCollapse(PasswordEntry passwordEntry) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, PasswordViewActivity.class);
        // Only pwdId is passed. Unlike the home screen, autofill entries get no special handling
        // here.
        intent.putExtra("password_id", passwordEntry.pwdId);
        activity.startActivity(intent);
    }

    @Override
    public final void updateResults(String tp, List ts) {
        super.updateResults(tp, ts);
        // Null or empty results skip the expand, so group 0 is never requested on an empty tree.
        if(ts != null && ts.size() > 0){
            ((FrgSearchOrChooseBinding) binding).treeView.expandGroup(DEFAULT_INDEX);
        }
    }
}
