/*
 * ListView subclass whose three constructors only forward to ListView, adding no behaviour. It can
 * stand wherever a ListView is expected, including in XML layouts.
 */
package me.jzn.framework.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommListView extends ListView {
    public CommListView(@NonNull Context context) {
        super(context);
    }

    public CommListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
