package app.group;

/**
 * What a group list reports to its screen. The screen's callback extends this (see
 * actions.GroupManageCallback), and DeleteClickListener asks that screen whether a group may go.
 */
public abstract class GroupListener {
}
