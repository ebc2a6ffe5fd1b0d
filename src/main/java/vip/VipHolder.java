package vip;

import app.vip.VipManager;

/**
 * The VIP manager of the running app, set by NetContractImpl when it first creates it.
 */
public final class VipHolder {
    public static VipManager vipManager;

    private VipHolder() {
    }
}
