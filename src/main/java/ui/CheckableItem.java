package ui;

import android.widget.Checkable;

/**
 * A child of a CheckableGroup that can be checked.
 */
public interface CheckableItem extends Checkable {
}
