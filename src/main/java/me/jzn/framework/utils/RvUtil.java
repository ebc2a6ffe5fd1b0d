package me.jzn.framework.utils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the default divider lines between the items of a vertically laid-out RecyclerView.
 */
public class RvUtil {
	public static void addDividerH(RecyclerView rv) {
		DividerItemDecoration divider = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
		rv.addItemDecoration(divider);
	}
}
