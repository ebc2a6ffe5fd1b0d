package app.picker;

import android.widget.CompoundButton;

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
                // The state is stored first, then mirrored on d, before any callback runs.
                bottomNavBar.e.F = checked;
                bottomNavBar.d.setChecked(checked);
                NavCallback navCallback = bottomNavBar.f;
                if (navCallback != null) {
                    navCallback.onSelect();
                    // onHide also runs when checked while I0 is empty.
                    if (checked && bottomNavBar.e.I0.size() == 0) {
                        bottomNavBar.f.onHide();
                        return;
                    }
                    return;
                }
                return;
            default:
                ((CompoundButton.OnCheckedChangeListener) this.value).onCheckedChanged(compoundButton, checked);
                return;
        }
    }
}
