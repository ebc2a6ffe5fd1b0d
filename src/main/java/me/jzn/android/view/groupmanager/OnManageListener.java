package me.jzn.android.view.groupmanager;

/**
 * Hooks around list edits. Every method defaults to allowing the action and doing nothing
 * afterwards, so a subclass overrides only the hooks it needs.
 */
public abstract class OnManageListener {
    /**
     * 在删除前
     * @return true: 表示允许删除
     */
    public boolean beforeDelete(Model m) { return true;}

    public void afterDelete(Model m) {}

    /**
     * 在拖动前
     * @return true: 表示允许拖动
     */
    public boolean beforeDrag(int from, int to, int position) {return true;}

    public void afterDrag(Model m) {}

    /**
     * 重改名之前
     * @return true: 表示允许重改名
     */
    public boolean beforeRename(Model m) {return true;}

    public void afterRename(Model m) {}

    public boolean beforeAdd() {return true;}

    public void afterAdd(Model m) {}
}
