package listeners;

import com.peldefen.keybox.emptylistener.EmptySearchViewListener;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;

import me.jzn.core.utils.StrUtil;

/**
 * The search box of a SearchOrChooseFragment: every text change filters the entry tree again with
 * the trimmed text (the tree itself is loaded once and kept in the fragment's items).
 */
public class SearchViewListener extends EmptySearchViewListener {
    public final SearchOrChooseFragment fragment;

    public SearchViewListener(SearchOrChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.loadItems(StrUtil.trim(newText));
        return false;
    }
}
