package callbacks;

import me.jzn.frwext.views.SettingItemSwitch;

/**
 * Told when the switch of a SettingItemSwitch is turned on or off.
 */
public interface CheckableGroup {
    void onCheckedChanged(SettingItemSwitch view, boolean isChecked);
}
