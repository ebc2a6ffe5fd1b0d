package app.group;

import me.jzn.android.view.groupmanager.GroupManageView;

public final class GroupHolder {
    public final GroupManageView view;
    public int position;

    public GroupHolder(GroupManageView groupManageView) {
        this.view = groupManageView;
        // -1 marks a holder that is not yet bound to a position.
        this.position = -1;
    }
}
