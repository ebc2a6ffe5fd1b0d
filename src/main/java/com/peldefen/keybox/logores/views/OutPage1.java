/*
 * Outer container for the logo picker: it inflates a tab strip and a ViewPager2 and exposes both
 * through binding. The casts require the pager's adapter to be an OutPageRvAdapter, whose pages
 * list holds one LogoCategory per page. The setters here change a category in place and then ask
 * that adapter to rebind only that page, which reloads its inner grid.
 */
package com.peldefen.keybox.logores.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.peldefen.keybox.logores.LogoCategory;

import com.google.android.material.tabs.TabLayout;
import com.peldefen.keybox.R;
import com.peldefen.keybox.logores.databinding.Page1HBinding;

import java.util.List;

import app.brineto.GridItemListener;

import app.log.ErrorReporter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OutPage1 extends LinearLayout {

    public Page1HBinding binding;

    public OutPage1(Context context) {
        super(context);
        initViews(context);
    }

    @Deprecated
    public OutPage1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Deprecated
    public OutPage1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout.
        inflater.inflate(R.layout.page_1_h, this);

        //手动查找绑定所需的控件，缺失时报错
        int missingId = R.id.page;
        // missingId moves ahead before each lookup, so the failure message names the first view
        // that was not found.
        ViewPager2 viewPager = ViewBindings.findChildViewById(this, R.id.page);
        if (viewPager != null) {
            missingId = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(this, R.id.tabs);
            if (tabs != null) {
                binding = new Page1HBinding(this, viewPager, tabs);
                // The tab strip and the pager stack vertically.
                setOrientation(VERTICAL);
                return;
            }
        }
        // Reached only when a lookup failed, and binding then stays null.
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    /**
     * 给下标为1的分页设置显示一个提示信息
     */
    public final void setPageHint(String hint) {
        // Needs at least two pages, since index 1 is read directly.
        OutPageRvAdapter adapter = (OutPageRvAdapter) binding.viewPager.getAdapter();
        LogoCategory page = adapter.pages.get(1);
        page.hint = hint;
        page.showHint = true;
        // Only page 1 is rebound. Its mask shows the hint because showHint is true, unless hint is
        // null, in which case the mask stays hidden.
        adapter.notifyItemChanged(1);
    }

    /**
     * 给指定分页设置显示项
     */
    public final void setPageItems(int page, List items) {
        OutPageRvAdapter adapter = (OutPageRvAdapter) binding.viewPager.getAdapter();
        LogoCategory pageData = adapter.pages.get(page);
        // The list is stored as given and replaces the page's items. Clearing the hint lets the
        // mask hide on rebind.
        pageData.items = items;
        pageData.hint = null;
        pageData.showHint = false;
        adapter.notifyItemChanged(page);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setItemListener(GridItemListener listener) {
        OutPageRvAdapter adapter = (OutPageRvAdapter) binding.viewPager.getAdapter();
        adapter.itemListener = listener;
    }
}
