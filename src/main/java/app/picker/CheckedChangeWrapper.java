package app.picker;

import android.widget.CompoundButton;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.widget.BottomNavBar;

public final class CheckedChangeWrapper implements CompoundButton.OnCheckedChangeListener {
    public final int key;
    public final Object value;

    /**
     * key chooses the behaviour, and value must match it: a BottomNavBar for 0, or a listener
     * otherwise.
     */
    public CheckedChangeWrapper(int i, Object obj) {
        this.key = i;
        this.value = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.key) {
            case 0:
                BottomNavBar bottomNavBar = (BottomNavBar) this.value;
                // The state is stored first in the selector's current config (the bar's own), then
                // mirrored on the bar's original checkbox. The bar's listener is its own protected
                // field, which only the bar calls.
                SelectorProviders.getInstance().getSelectorConfig().isCheckOriginalImage = checked;
                bottomNavBar.setOriginalCheck();
                return;
            default:
                ((CompoundButton.OnCheckedChangeListener) this.value).onCheckedChanged(compoundButton, checked);
                return;
        }
    }
}
