/*
 * RecyclerView item divider that adds nothing to DividerItemDecoration; the orientation argument
 * is passed straight through.
 */
package me.jzn.framework.view.inner;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

@Deprecated
public class InnerRvDivider extends DividerItemDecoration {
    public InnerRvDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
