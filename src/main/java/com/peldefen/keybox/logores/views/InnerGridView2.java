/*
 * One page of the logo pager, made of a search box over a grid. setDatas loads a category into the
 * grid's InnerGridAdapter, and the text watcher narrows the grid as the user types. For searchable
 * pages setDatas builds parallel CustomLogoItem copies that hold a lowercased name and a token
 * list from tokenizeForPinyin, built only when first needed. afterTextChanged matches the query
 * against these copies and puts the hits, with their matched indexes, into visibleItems. binding
 * and the grid's adapter must be in place before any method here runs, and OutPageRvAdapter sets
 * both when it creates the page.
 */
package com.peldefen.keybox.logores.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.RestrictTo;

import app.logo.AppInfoItem;
import com.peldefen.keybox.logores.LogoCategory;

import com.bumptech.glide.AppGlobals;
import com.bumptech.glide.manager.SearchQuery;
import com.peldefen.keybox.logores.databinding.InnerGridBinding;
import com.peldefen.keybox.logores.widgets.NestedScrollableHost;

import app.imagecodec.MultiTask;

import java.util.ArrayList;
import java.util.Locale;

import app.brineto.CustomLogoItem;
import app.brineto.GridItemListener;


import app.util.AppUtils;
import me.jzn.core.utils.StrUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InnerGridView2 extends NestedScrollableHost implements TextWatcher {

    public InnerGridBinding binding;

    public InnerGridView2(Context context) {
        super(context);
    }

    public void setDatas(LogoCategory pageData) {
        if (pageData.searchable) {
            // Removing before adding keeps a page that is bound many times from registering the
            // watcher twice.
            binding.etSearch.removeTextChangedListener(this);
            binding.etSearch.addTextChangedListener(this);
            binding.etSearch.setVisibility(VISIBLE);
        } else {
            binding.etSearch.removeTextChangedListener(this);
            binding.etSearch.setVisibility(GONE);
        }

        InnerGridAdapter adapter = (InnerGridAdapter) binding.rv.getAdapter();
        adapter.pageData = pageData;
        ArrayList<AppInfoItem> showList = adapter.visibleItems;
        // Cleared in place because the adapter holds this same list object.
        showList.clear();

        if (pageData.items == null) {
            adapter.searchItems = null;
        } else {
            if (adapter.pageData.searchable) {
                int size = pageData.items.size();
                adapter.searchItems = new ArrayList<>(size);
                for (AppInfoItem logo : pageData.items) {
                    String name = logo.label;
                    MultiTask spec = new MultiTask(25, false);
                    // Lowercased once with the root locale, so matching against the lowercased
                    // query ignores case and does not depend on the device language.
                    spec.primary = name.toLowerCase(Locale.ROOT);
                    // The copy keeps type, label, value and icon, so the adapter can bind it just
                    // like the original item.
                    CustomLogoItem item = new CustomLogoItem();
                    item.type = logo.type;
                    item.label = logo.label;
                    item.value = logo.value;
                    item.icon = logo.icon;
                    item.spec = spec;
                    adapter.searchItems.add(item);
                }
            } else {//不允许搜索
                adapter.searchItems = null;
            }

            // Every item is shown at first; text left in the search box is not re-applied here.
            showList.addAll(pageData.items);
        }

        // A full refresh, because both the item list and the allowAdd or roundStyle flags may have
        // changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String searchStr = StrUtil.trim(s);

        InnerGridAdapter adapter = (InnerGridAdapter) binding.rv.getAdapter();
        ArrayList<AppInfoItem> visibleItems = adapter.visibleItems;
        ArrayList<CustomLogoItem> logos = adapter.searchItems;
        // Only searchable pages have searchItems, so typing on other pages changes nothing.
        if (logos != null) {
            visibleItems.clear();
            if (searchStr == null) {//表示不搜索了
                visibleItems.addAll(adapter.pageData.items);
                adapter.notifyDataSetChanged();
                return;
            }

            // The query is analysed once per keystroke and reused for every logo.
            SearchQuery search = AppUtils.analyzeSearchText(searchStr.toLowerCase(Locale.ROOT));
            for (CustomLogoItem logo : logos) {
                MultiTask spec = logo.spec;
                int[] sizes = null;
                String name = (String) spec.primary;
                // A direct match on the lowercased name is tried first. It gives the index array
                // used for highlighting, or null when there is no match.
                sizes = AppUtils.findCharIndexes(search, name);

                // Token matching runs only for queries with no separator and no Chinese
                // characters. Prefix matching is tried first, then first-letter matching.
                if (sizes == null && !search.hasSeparator && !search.hasChinese) {
                    ArrayList<String> spec2 = (ArrayList<String>) spec.secondary;
                    // The token list is built on first need and cached in the spec, so later
                    // keystrokes reuse it.
                    if (spec2 == null) {
                        spec2 = (ArrayList<String>) AppGlobals.tokenizeForPinyin(name);
                        spec.secondary = spec2;
                    }

                    sizes = AppUtils.matchPrefixIndexes(search, spec2);
                    if (sizes == null) {
                        sizes = AppUtils.matchFirstLetterIndexes(search, spec2);
                    }
                }

                // sizes is stored even when null, which clears highlights left from an earlier
                // query.
                logo.sizes = sizes;
                if (sizes != null) {
                    visibleItems.add(logo);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter must already be attached to binding.rv.
     */
    public void setItemListener(GridItemListener listener) {
        InnerGridAdapter adapter = (InnerGridAdapter) binding.rv.getAdapter();
        adapter.itemListener = listener;
    }
}
