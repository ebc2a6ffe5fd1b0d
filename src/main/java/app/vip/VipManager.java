package app.vip;

import me.jzn.framework.baseui.BaseActivity;

/**
 * The VIP manager that NetContract hands out: the account-count gate and the purchase page.
 */
public interface VipManager {
    /** True when another account may be created: a VIP is current or no account database exists yet. */
    boolean isFreshInstall();

    /** Opens the vendor's purchase page in the browser for this device. */
    void openPurchasePage(BaseActivity activity);
}
