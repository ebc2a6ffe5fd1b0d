/*
 * Callback with a required onSelect; hide, expand and show default to no-ops.
 */
package app.picker;

public abstract class NavCallback {
    public abstract void onSelect();

    public void onHide() {
    }

    public void onExpand() {
    }

    public void onShow() {
    }
}
