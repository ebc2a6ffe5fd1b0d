/*
 * Caches a group row's three views; TreeAdapter stores it as the row's tag.
 */
package app.tree;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupViewHolder{
    public ImageView indicatorView;
    public TextView nameView;
    public TextView countView;
}
