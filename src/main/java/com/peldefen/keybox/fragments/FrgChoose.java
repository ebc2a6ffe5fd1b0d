/*
 * Lets the user pick a password entry and hands it back to the calling activity as its result. The
 * calling activity then finishes. When results arrive and the list is not empty, the tree's group
 * at DEFAULT_INDEX is expanded.
 */
package com.peldefen.keybox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldefen.keybox.subact.databinding.FrgSearchOrChooseBinding;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;

import java.util.List;

import app.model.PasswordEntry;

public class FrgChoose extends SearchOrChooseFragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final boolean onSearchExpand(PasswordEntry selItem) {
        // With fragment arguments present, expansion is allowed only for entries that have a name.
        // Without arguments it is allowed for every entry.
        Bundle pArgs = getArguments();
        if(pArgs != null){
            return selItem.name != null;
        }
        return true;
    }

    @Override
    public final void onSearchCollapse(PasswordEntry passwordEntry) {
        Activity activity = getActivity();
        Intent intent = new Intent();
        // The whole entry goes under the "password" key with RESULT_OK. Finishing right after
        // hands control back to the caller, which reads that result.
        intent.putExtra("password", passwordEntry);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public final void updateResults(String tp, List ts) {
        super.updateResults(tp, ts);
        // A null or empty list skips the expand call, so group 0 is never requested when there is
        // nothing to show.
        if(ts != null && ts.size() > 0){
            ((FrgSearchOrChooseBinding) binding).treeView.expandGroup(DEFAULT_INDEX);
        }
    }
}
