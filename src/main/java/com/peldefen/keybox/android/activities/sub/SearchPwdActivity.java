/*
 * Shows a search fragment in the activity's frame layout. The fragment gets the text to show when
 * no entry matches, and allow_autofill set to true.
 */
package com.peldefen.keybox.android.activities.sub;

import android.os.Bundle;

import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgSearch;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.framework.databinding.CommLayoutFramelayoutBinding;

public class SearchPwdActivity extends CommToolbarActivity<CommLayoutFramelayoutBinding> {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle forwardIntent = new Bundle();
        forwardIntent.putString("EXTRA_NO_ITEM_STRING","未匹配到任何密码");
        forwardIntent.putBoolean("allow_autofill",true);
        FrgSearch frgSearch = new FrgSearch();
        frgSearch.setArguments(forwardIntent);

        // commit() only schedules the transaction, so the fragment is attached after onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,frgSearch).commit();
    }
}
