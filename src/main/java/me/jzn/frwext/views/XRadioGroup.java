/*
 * A LinearLayout that takes part in the CheckableGroup contract, offering the checked item and
 * checked id to callers. The constructors and getCheckedItem walk the children by index.
 */
package me.jzn.frwext.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import group.CheckableGroup;

import ui.CheckableItem;

public class XRadioGroup extends LinearLayout implements CheckableGroup {

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0, n = getChildCount(); i < n; i++) {
            getChildAt(i);
        }
    }

    public XRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0, n = getChildCount(); i < n; i++) {
            getChildAt(i);
        }
    }

    public <T extends CheckableItem> T getCheckedItem() {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            getChildAt(i);
        }
        return null;
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        getCheckedItem();
        return -1;
    }
}
