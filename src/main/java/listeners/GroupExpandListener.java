package listeners;

import android.widget.ExpandableListView;

import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;

/**
 * Records the group the user opened in the fragment's tree as its checkedPosition (new entries
 * go into that group).
 */
public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final SearchOrChooseFragment fragment;

    public GroupExpandListener(SearchOrChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        fragment.checkedPosition = groupPosition;
    }
}
