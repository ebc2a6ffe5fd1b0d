package app.group;

/**
 * One group row of the group list: its id, its name, its place in the order and, when the list
 * shows counts, how many entries it holds.
 */
public class GroupItem {
    public int id;
    public String name;
    public int sortOrder;
    public int count;

    public GroupItem(int id, String name, int sortOrder) {
        this.id = id;
        this.name = name;
        this.sortOrder = sortOrder;
    }
}
