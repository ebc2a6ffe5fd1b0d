/*
 * Inflates view_tab_vp2 into a vertical layout that holds a pager and a tab strip, sizes the pager
 * from an optional height attribute, and gives the pager a TabPagerAdapter whose host is filled in
 * later. attachMediator supplies that host, which must also be a FrameLayout because it is cast to
 * one, and links the tabs to the pager through TabConfigStrategy. getSelectedIdx reads the tab
 * strip, so initView must have succeeded first.
 */
package com.peldefen.keybox.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import attrs.ViewAttrs;

import com.bumptech.glide.manager.EditModeTabProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.ViewTabVp2Binding;

import app.log.ErrorReporter;

import viewsupport.TabConfigStrategy;
import viewsupport.TabPagerAdapter;
import viewsupport.TabViewProvider;

public class TabVp2 extends LinearLayout {
    public ViewTabVp2Binding binding;
    public FrameLayout container;        //宿主页面
    public TabVp2(Context context) {
        super(context);
        initView(context, null);
    }

    public TabVp2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TabVp2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_tab_vp2, this);
        int missingId = R.id.page;
        ViewPager2 page = ViewBindings.findChildViewById(this, R.id.page);
        if (page != null) {
            missingId = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(this, R.id.tabs);
            if (tabs != null) {
                binding = new ViewTabVp2Binding(this, page, tabs);
                setOrientation(LinearLayout.VERTICAL);

                //指定了高度时使用该高度,否则用layout_weight占满剩余空间
                if(attrs != null){
                    final TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.TAB_VP2);
                    // getLayoutDimension gives a pixel size, a negative value for match_parent or
                    // wrap_content, and the default 0 when the attribute is absent; any result not
                    // above 1 takes the weighted branch.
                    int height =  a.getLayoutDimension(0, 0);
                    a.recycle();
                    // The new LinearLayout params are built from the pager's current params, so
                    // the pager keeps its width while gaining support for weight.
                    LayoutParams lp = new LayoutParams(binding.vp.getLayoutParams());
                    if(height > 1){
                        lp.height = height;
                    }else{
                        lp.height = 0; lp.weight = 1;
                    }
                    binding.vp.setLayoutParams(lp);
                }

                // In the layout editor the adapter gets an EditModeTabProvider as its host; at run
                // time host is null until attachMediator sets it.
                EditModeTabProvider host = isInEditMode() ? new EditModeTabProvider(context, 1) : null;
                TabPagerAdapter adapter = new TabPagerAdapter();
                adapter.host = host;
                binding.vp.setAdapter(adapter);
                return;
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    /** 绑定TabLayout和ViewPager2 */
    public final void attachMediator(TabViewProvider host) {
        container = (FrameLayout)host;
        // The adapter created in initView is reused and only its host is replaced, so the pages
        // come from the host passed here.
        TabPagerAdapter tpa = (TabPagerAdapter)binding.vp.getAdapter();
        tpa.host = host;
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tab, binding.vp, new TabConfigStrategy(this));
        mediator.attach();
    }

    public int getSelectedIdx(){
        return binding.tab.getSelectedTabPosition();
    }

}
