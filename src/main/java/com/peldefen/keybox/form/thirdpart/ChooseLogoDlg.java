/*
 * Builds a dialog that shows every logo choice in a grid: a leading "none" cell followed by one
 * cell for each LogoType constant, with the icon and title that LogoIcons supplies. The dialog
 * registers itself as the grid's listener, and the grid sits inside a padded frame that becomes
 * the dialog's content view.
 */
package com.peldefen.keybox.form.thirdpart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.LogoIcons;

import com.peldefen.android.widgets.MyGridRecycleView;
import com.peldefen.keybox.R;

import i1.GridItem;

import java.util.ArrayList;

import l1.LogoType;

import me.jzn.framework.baseui.BaseDlgfrg;
import me.jzn.alib.utils.ResUtil;
import me.xqs.alib.utils.PixUtil;



public class ChooseLogoDlg extends BaseDlgfrg implements MyGridRecycleView.Listener {
    public MyGridRecycleView gridView;
    public BaseDlgfrg.ValueCallback<LogoType> selectedLogo;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = getContext();
        ArrayList<GridItem> listData = new ArrayList<>();
        {
            GridItem item = new GridItem();
            item.icon = ResUtil.getDrawable(R.drawable.ic_na);
            item.text = ResUtil.getString(R.string.none);
            listData.add(item);
        }
        LogoType[] values = LogoType.values();
        for (int i = 0; i < values.length; i++) {
            LogoType v = values[i];
            GridItem item = new GridItem();
            // Icons are looked up by ordinal, so LogoIcons.iconIds must have an entry for every
            // LogoType constant, in declaration order.
            item.icon = v == null ? null : ResUtil.getDrawable(LogoIcons.iconIds[v.ordinal()]);
            item.text = LogoIcons.getTitle(v);
            item.value = v;
            listData.add(item);
        }

        MyGridRecycleView view = new MyGridRecycleView(ctx, listData);
        view.setListener(this);
        view.setBackgroundResource(R.drawable.bg_square);
        gridView = view;
        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(gridView);
        // 10 dp is converted to pixels once and applied to all four sides, which insets the grid's
        // square background from the dialog edge.
        int padding = PixUtil.dp2px(10);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }
}
