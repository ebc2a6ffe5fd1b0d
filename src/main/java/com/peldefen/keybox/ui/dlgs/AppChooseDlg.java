/*
 * Builds a four-column grid of installed apps, excluding those flagged as part of the system
 * image, inside a dialog fragment. The RecyclerView is created in code, and the adapter is given
 * an empty list before it is attached. All labels and icons are then loaded through the
 * PackageManager on the calling thread before the view is returned. The row count is computed from
 * the number of apps so the spacing decoration knows the grid's shape.
 */
package com.peldefen.keybox.ui.dlgs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.tips.IconAppInfo;

import com.peldefen.android.widgets.mygridrecycleview.GridRecycleSpaceDecoration;
import com.peldefen.keybox.ui.adapters.AppChooseDlgAdapter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jzn.framework.baseui.BaseDlgfrg;

public class AppChooseDlg extends BaseDlgfrg {
    public RecyclerView recyclerView;
    public AppChooseDlgAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = getContext();
        recyclerView = new RecyclerView(ctx);
        final int spanCount = 4;
        GridLayoutManager manager = new GridLayoutManager(ctx, spanCount);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        adapter = new AppChooseDlgAdapter();
        // The adapter must hold a non-null list before setAdapter, because its getItemCount does
        // not check for null.
        adapter.items = Collections.<IconAppInfo>emptyList();
        recyclerView.setAdapter(adapter);
        PackageManager pm = AppUtils.appContext.getPackageManager();
        List<ApplicationInfo> installedApps = AppUtils.appContext.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        // Capacity covers every installed app, an upper bound because system apps are filtered
        // out.
        List<IconAppInfo> items = new ArrayList<>(installedApps.size());
        for (ApplicationInfo info : installedApps) {
            // only apps that are not part of the system image
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                IconAppInfo appInfo = new IconAppInfo();
                appInfo.label = info.loadLabel(pm).toString();
                appInfo.icon = info.loadIcon(pm);
                appInfo.value = info.packageName;
                items.add(appInfo);
            }
        }
        int itemsSize = items.size();
        final int spaceSize = 10;
        // This is the ceiling of items divided by columns: 9 apps give 1 + 2 = 3 rows, 8 give 0 +
        // 2 = 2, and 0 give 0 rows.
        int rowCount = (((itemsSize % spanCount) == 0) ? 0 : 1) + itemsSize / spanCount;
        GridRecycleSpaceDecoration decoration = new GridRecycleSpaceDecoration();
        decoration.spaceSize = spaceSize;
        decoration.columnCount = spanCount;
        decoration.rowCount = rowCount;
        recyclerView.addItemDecoration(decoration);

        // The filled list replaces the empty one, and the grid is redrawn.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        return recyclerView;
    }
}
