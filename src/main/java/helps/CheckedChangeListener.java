package helps;

import android.widget.CompoundButton;

import callbacks.CheckableGroup;
import me.jzn.frwext.views.SettingItemSwitch;

/**
 * Passes the checked change of a SettingItemSwitch's switch on to its listener, with the
 * SettingItemSwitch as the view.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingItemSwitch view;
    public final CheckableGroup listener;

    public CheckedChangeListener(SettingItemSwitch view, CheckableGroup listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onCheckedChanged(view, isChecked);
    }
}
