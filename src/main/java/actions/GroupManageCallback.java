/*
 * Group listener bound to a GroupManageActivity; it only keeps the activity reference.
 */
package actions;

import app.group.GroupListener;
import com.peldefen.keybox.android.activities.sub.GroupManageActivity;

public final class GroupManageCallback extends GroupListener {
    public final GroupManageActivity activity;

    public GroupManageCallback(GroupManageActivity activity) {this.activity = activity;}
}
