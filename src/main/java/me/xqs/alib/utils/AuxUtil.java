/*
 * Small UI helpers that attach one click listener to several child views found by id, and launch
 * an activity by class with an explicit Intent.
 */
package me.xqs.alib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;

public class AuxUtil {
    public static void setAsOnlickListener(Activity activity, @IdRes int... ids) {
        // Does nothing when the activity does not implement OnClickListener; otherwise the
        // activity itself handles every listed id.
        if (activity instanceof View.OnClickListener) {
            View.OnClickListener onClick = (View.OnClickListener) activity;
            for (@IdRes int id : ids) {
                // Each id must exist in the layout; findViewById returns null otherwise and the
                // call throws NullPointerException.
                activity.findViewById(id).setOnClickListener(onClick);
            }
        }
    }

    public static void setAsOnlickListener(View view, @IdRes int... ids) {
        if (view instanceof View.OnClickListener) {
            View.OnClickListener onClick = (View.OnClickListener) view;
            for (@IdRes int id : ids) {
                view.findViewById(id).setOnClickListener(onClick);
            }
        }
    }

    /**
     * Same lookup, but with a listener passed in, for views that do not implement one themselves.
     */
    public static void setAsOnlickListener(View view, View.OnClickListener onClick, @IdRes int... ids) {
        for (@IdRes int id : ids) {
            view.findViewById(id).setOnClickListener(onClick);
        }
    }

    public static final void startActivity(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
