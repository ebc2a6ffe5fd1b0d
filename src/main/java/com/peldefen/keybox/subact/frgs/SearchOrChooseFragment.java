/*
 * Shows entries in an expandable tree that is loaded asynchronously and narrowed by a search field
 * in the options menu. onViewCreated builds the TreeAdapter with an empty group list, wires the
 * tree's expand and collapse listeners, then starts an unfiltered load. loadItems hands the filter
 * to a KeyboxTaskCallable and delivers its result to a MultiTask built with the same filter.
 * updateResults swaps the adapter's groups and refreshes the tree, so it must run after
 * onViewCreated has created the adapter. The empty-list mask is used only when the
 * EXTRA_NO_ITEM_STRING argument is non-empty.
 */
package com.peldefen.keybox.subact.frgs;

import app.login.ActionDispatcher;
import me.jzn.framework.utils.RxUtil;
import listeners.GroupCollapseListener;
import listeners.GroupExpandListener;
import listeners.SearchViewListener;
import app.crypto.key.KeyboxTaskCallable;
import app.model.PasswordEntry;
import app.task2.MultiTask;
import app.tree.TreeAdapter;
import me.xqs.alib.utils.PixUtil;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommFragment;
import com.peldefen.keybox.subact.databinding.FrgSearchOrChooseBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchOrChooseFragment extends CommFragment<FrgSearchOrChooseBinding> {
    public static final Logger LOGGER = LoggerFactory.getLogger(SearchOrChooseFragment.class);
    public TreeAdapter adapter;
    public int checkedPosition = -1;
    public SearchView searchView;
    /**
     * One listener instance receives query-text, search-click and close events from the search
     * view; they are registered in onCreateOptionsMenu.
     */
    public final SearchViewListener searchListener = new SearchViewListener(SearchOrChooseFragment.this);
    public ArrayList items;

    @Override
    public final int[] getMenuResIds() {
        return new int[]{R.menu.menu_search};
    }

    /**
     * Returns true for any item, with no side effects.
     */
    public boolean onSearchExpand(PasswordEntry item) {
        return true;
    }

    public void onSearchCollapse(PasswordEntry item) {

    }

    public void updateResults(String filter, List data) {
        String noItemTip = null;
        Bundle args = getArguments();
        if (args != null) {
            noItemTip = args.getString("EXTRA_NO_ITEM_STRING");
        }
        // The mask is toggled only under the same condition onViewCreated used to keep it; without
        // a tip the mask has been removed from its parent, so its visibility is left alone.
        if (noItemTip != null && noItemTip.length() > 0) {
            // Null or empty data hides the tree and shows the tip; one or more groups do the
            // reverse.
            if (data == null || data.size() <= 0) {
                ((FrgSearchOrChooseBinding) binding).treeView.setVisibility(View.GONE);
                ((FrgSearchOrChooseBinding) binding).noItemMask.setVisibility(View.VISIBLE);
            } else {
                ((FrgSearchOrChooseBinding) binding).noItemMask.setVisibility(View.GONE);
                ((FrgSearchOrChooseBinding) binding).treeView.setVisibility(View.VISIBLE);
            }
        }
        // The filter argument is not used here. The adapter is created in onViewCreated, so
        // calling this earlier would dereference a null adapter.
        adapter.groups = data;
        adapter.notifyDataSetChanged();
    }

    public final void loadItems(String filter) {
        // The filter goes to both the callable and the result task, so each load carries its own
        // query. Failures go to RxUtil's default error consumer.
        RxUtil.createSingleInMain(SearchOrChooseFragment.this, new KeyboxTaskCallable(3, filter, SearchOrChooseFragment.this))
                .subscribe(new MultiTask(4, SearchOrChooseFragment.this, filter), RxUtil.DEF_ERROR_CONSUMER);

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu_search is the resource this fragment returns from getMenuResIds, so the item is
        // expected to exist.
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) menuItem.getActionView();
        // 40dp is converted to pixels for the current density, and the search view fills the width
        // at that height.
        int SEARCH_HEIGHT = PixUtil.dp2px(40);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SEARCH_HEIGHT);
        searchView.setLayoutParams(layoutParams);
        // Opens the search view right away instead of showing it collapsed to an icon.
        searchView.onActionViewExpanded();
        // This is the SearchView's query text field; its text size is set to 16sp below.
        TextView tv = searchView.findViewById(R.id.search_src_text);
        final int ET_SIZE = 16;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ET_SIZE);
        searchView.setOnQueryTextListener(searchListener);
        searchView.setOnSearchClickListener(searchListener);
        searchView.setOnCloseListener(searchListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String noItemTip = null;
        Bundle args = getArguments();
        if (args != null) {
            noItemTip = args.getString("EXTRA_NO_ITEM_STRING");
        }
        // A non-empty tip becomes the mask text. Otherwise the mask is detached, and updateResults
        // skips it by the same test.
        if (noItemTip != null && noItemTip.length() > 0) {
            ((FrgSearchOrChooseBinding) binding).noItemMask.setText(noItemTip);
        } else {
            AppGlobals.removeFromParent(((FrgSearchOrChooseBinding) binding).noItemMask);
        }
        TreeAdapter treeAdapter = new TreeAdapter();
        treeAdapter.context = getContext();
        // Starts with an empty list rather than null, so the tree can draw before the first load
        // returns.
        treeAdapter.groups = Collections.EMPTY_LIST;
        treeAdapter.listView = ((FrgSearchOrChooseBinding) binding).treeView;
        treeAdapter.callback = new ActionDispatcher(19, this);
        adapter = treeAdapter;
        ((FrgSearchOrChooseBinding) binding).treeView.setAdapter(adapter);
        ((FrgSearchOrChooseBinding) binding).treeView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        ((FrgSearchOrChooseBinding) binding).treeView.setOnGroupExpandListener(new GroupExpandListener(this));
        // Runs after the adapter is attached, so results from this initial unfiltered load have a
        // tree to fill.
        loadItems(null);
    }
}
