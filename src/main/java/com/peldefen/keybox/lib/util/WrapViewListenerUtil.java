/*
 * Installs listeners on an inner view that report events on behalf of an enclosing ViewGroup. The
 * click and focus wrappers forward to the given listener with outerThisView as the source, so
 * callers of a composite view see the composite instead of its child. The checked-change wrapper
 * passes the inner button and its state through unchanged. A null listener clears the listener on
 * the inner view instead of wrapping.
 */
package com.peldefen.keybox.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public class WrapViewListenerUtil {

    public static void setOnClickListener(final ViewGroup outerThisView, View view, final View.OnClickListener listener) {
        if(listener==null){
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The clicked inner view is dropped and outerThisView is passed in its place.
                listener.onClick(outerThisView);
            }
        });
    }

    public static void setOnCheckedChangeListener(ViewGroup outerThisView, CompoundButton view, final CompoundButton.OnCheckedChangeListener listener) {
        if(listener==null){
            view.setOnCheckedChangeListener(null);
            return;
        }
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                listener.onCheckedChanged(compoundButton, b);
            }
        });
    }

    public static void setOnFocusChangeListener(final ViewGroup outerThisView, View view, final View.OnFocusChangeListener listener) {
        if(listener==null){
            view.setOnFocusChangeListener(null);
            return;
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The focus state b is kept, and only the view is swapped for outerThisView.
                listener.onFocusChange(outerThisView, b);
            }
        });
    }
}
