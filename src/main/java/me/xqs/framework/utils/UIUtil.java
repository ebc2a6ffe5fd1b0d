/*
 * Small TextView and View helpers: underlining, scrolling, clickable links, and clearing click
 * listeners on child views.
 */
package me.xqs.framework.utils;

import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

public class UIUtil {

	public static void underline(TextView textView) {
		// setFlags replaces all existing paint flags, so the underline flag is combined with the
		// current ones.
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * ScrollingMovementMethod lets text taller than the view scroll inside its bounds.
	 */
	public static void scrollTextView(TextView textView) {
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public static void hrefTextView(TextView textView) {
		// LinkMovementMethod makes link spans in the text respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void removeThisAsOnlickListener(View view, @IdRes int... viewIds) {
		// Does nothing unless the root view is itself an OnClickListener; each id must resolve
		// under the view, and any listener on it is cleared.
		if (view instanceof View.OnClickListener) {
			for (int viewId : viewIds) {
				view.findViewById(viewId).setOnClickListener(null);
			}
		}
	}
}
