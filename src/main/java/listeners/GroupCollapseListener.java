package listeners;

import android.widget.ExpandableListView;

import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;

/**
 * Clears the fragment's checkedPosition (-1) when the recorded group is closed; closing another
 * group keeps it.
 */
public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public final SearchOrChooseFragment fragment;

    public GroupCollapseListener(SearchOrChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (fragment.checkedPosition == groupPosition) {
            fragment.checkedPosition = -1;
        }
    }
}
