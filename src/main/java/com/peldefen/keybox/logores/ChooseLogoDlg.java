/*
 * Builds the tabbed icon picker shown by this dialog fragment and tears down icon callbacks when
 * its view goes away. onCreateView first assembles pageGroups: an optional page of custom icons
 * read from a "logos" directory, an optional installed page that starts empty and is filled by a
 * background LoadTask, then one page per entry of the static category map. It then inflates
 * page_1_h into an OutPage1, binds its ViewPager2 and TabLayout, and returns it wrapped in a
 * padded FrameLayout. logoController must be set before the view is created, because its host
 * activity is read there, and onDestroyView walks the same pageGroups list.
 */
package com.peldefen.keybox.logores;

import pages.ItemListener;
import pages.PageTitleStrategy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.enums.Logo;
import com.peldefen.keybox.logores.databinding.Page1HBinding;
import com.peldefen.keybox.logores.inner.LogoRes;
import com.peldefen.keybox.logores.views.OutPage1;
import com.peldefen.keybox.logores.views.OutPageRvAdapter;

import logos.LogoLoader;
import errors.DataException;
import tasks.LoadTask;
import lifecycle.Lifecycles;
import drawables.AppIconDrawable;
import drawables.IconLoadObserver;
import groups.PageGroup;
import app.AppComponents;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util2.PackageUtils;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.BaseDlgfrg;


import org.slf4j.Logger;

import app.exception.StorageException;

import widgets.TextViewUtil;

import logs.ErrorLog;
import logs.ResultHandlers;
import me.jzn.alib.drawable.DrawableType;

public class ChooseLogoDlg extends BaseDlgfrg implements ItemListener{
    /**
     * Maps each built-in category title to its logos; a LinkedHashMap keeps insertion order, so
     * tabs follow the order of the put calls in the static block. Some logos sit in two arrays
     * (the third and fifth categories share two entries), so they show on both tabs.
     */
    public static final LinkedHashMap<String,LogoRes[]> logosByCategory=new LinkedHashMap<>();
    public LogoLoader logoLoader;
    /**
     * Only its host activity is read here, to locate the storage directory, so it must be non-null
     * before onCreateView runs.
     */
    public LogoLoader logoController;
    /**
     * Null until onCreateView assigns it; the pager adapter and the tab titles share this same
     * list, and onDestroyView iterates it.
     */
    public ArrayList<PageGroup> pageGroups;
    static{
        // Runs once at class load; each array becomes one page, giving five built-in pages.
        LogoRes[] logos=new LogoRes[]{
                LogoRes.QQ,
                LogoRes.WEIXIN,
                LogoRes.TAOBAO,
                LogoRes.ALIPAY,
                LogoRes.DINGDING,
                LogoRes.JD,
                LogoRes.MEITUAN,
                LogoRes.PINDUODUO,
                LogoRes.WEIBO,
                LogoRes.DOUBAN,
                LogoRes.ZHIHU,
                LogoRes.BAIDU,
                LogoRes.XIECHENG,
                LogoRes.QUNAR,
                LogoRes.NTES_NEWS,
                LogoRes.NTES_MUSIC,
                LogoRes.NTES_MASTER,
                LogoRes.HUOCHE,
        };
        logosByCategory.put("日常",logos);
        logos=new LogoRes[]{
                LogoRes.DOUYU,
                LogoRes.HUYA,
                LogoRes.DOUYIN,
                LogoRes.KUAISHOU,
                LogoRes.YOUKU,
                LogoRes.AIQIYI,
        };
        logosByCategory.put("视频",logos);
        logos=new LogoRes[]{
                LogoRes.APPLE,
                LogoRes.HUAWEI,
                LogoRes.XIAOMI,
                LogoRes.OPPO,
                LogoRes.VIVO,
                LogoRes.SAMSUNG,
        };
        logosByCategory.put("手机",logos);
        logos=new LogoRes[]{
                LogoRes.BK_ICBC,
                LogoRes.BK_ABC,
                LogoRes.BK_BOC,
                LogoRes.BK_CCB,
                LogoRes.BK_BCM,
                LogoRes.BK_PSBC,
                LogoRes.BK_CMB,
                LogoRes.BK_CEB,
                LogoRes.BK_SPDB,
                LogoRes.BK_CMBC,
                LogoRes.BK_CITIC,
                LogoRes.BK_HB,
                LogoRes.BK_GDB,
                LogoRes.BK_CIB,
                LogoRes.BK_HSBC,
                LogoRes.BK_CDB,
        };
        logosByCategory.put("银行卡",logos);
        logos=new LogoRes[]{
                LogoRes.GOOGLE,
                LogoRes.APPLE,
                LogoRes.MICROSOFT,
                LogoRes.FB,
                LogoRes.TWITTER,
                LogoRes.INS,
                LogoRes.TG,
                LogoRes.YAHOO,
                LogoRes.STEAM,
                LogoRes.GITHUB,
                LogoRes.SAMSUNG,
                LogoRes.BIAN,
        };
        logosByCategory.put("国外",logos);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Debug-only round trip of every Logo to LogoRes and every LogoRes back to Logo, so a
        // conversion that fails shows up as soon as the dialog opens.
        if(TextViewUtil.debug){
            //检查Logo与LogoRes能否互相转换
            for(Logo logo:Logo.values()){
                LogoRes.valueOf(logo);
            }
            for(LogoRes res:LogoRes.values()) {
                res.toLogo();
            }
        }

        // 6 is only the initial capacity; with custom and installed pages plus the five categories
        // the list holds up to 7 and simply grows.
        ArrayList<PageGroup> newGroups = new ArrayList<>(6);

        //自定义图标: 读取logos目录下的文件
        List<AppIconDrawable> customList;
        // A StorageException is logged and rethrown as DataException, so the view is not created
        // at all. A missing directory gives no custom page, and every file in it becomes one icon
        // with no filtering by type.
        try {
            File dir = FileUtils.toDir(AppComponents.of((BaseActivity) logoController.host.activity).base);
            File logoDir = new File(dir, "logos");
            if (!logoDir.exists()) {
                customList = null;
            } else {
                File[] files = logoDir.listFiles();
                customList = new ArrayList<>(files.length);
                for (File file : files) {
                    customList.add(new AppIconDrawable(file));
                }
            }
        } catch (StorageException e) {
            ErrorLog.log(e);
            throw new DataException(e);
        }
        if(customList==null)
            customList= Collections.emptyList();
        // The installed page comes right after the custom page. With custom icons it sits at index
        // 1, otherwise at index 0, and the loading and observer calls below use that index.
        boolean hasCustom=customList.size()>0;
        int installedPage = hasCustom ? 1 : 0;
        if(hasCustom) {
            PageGroup customGroup = new PageGroup("自定义", customList);
            newGroups.add(customGroup);
        }

        boolean hasInstalled = PackageUtils.hasInstalledLogos();
        if(hasInstalled){
            // Starts empty; its icons arrive later through the load task started below.
            List<AppIconDrawable> list=Collections.emptyList();
            PageGroup pageGroup=new PageGroup("已安装",list);
            pageGroup.installed = true;
            newGroups.add(pageGroup);
        }
        //内置icons.
        ArrayList<PageGroup> groupPage2=new ArrayList<>(logosByCategory.size());
        // Each category's LogoRes array is wrapped in drawables in the same order and passed
        // through DrawableType.loadIcons, and the returned list becomes that page's icons.
        for(Map.Entry<String,LogoRes[]> entry:logosByCategory.entrySet()){
            LogoRes[] icons0=entry.getValue();
            AppIconDrawable[] icons1=new AppIconDrawable[icons0.length];
            for(int i=0;i<icons1.length;i++){
                LogoRes res=icons0[i];
                icons1[i]=new AppIconDrawable(res);
            }
            String title=entry.getKey();
            ArrayList<AppIconDrawable> loadIcons= DrawableType.loadIcons(icons1);
            PageGroup pageGroup=new PageGroup(title,loadIcons);
            groupPage2.add(pageGroup);
        }
        newGroups.addAll(groupPage2);
        // Assigned before binding, so the adapter and the tab titles both see the final list.
        pageGroups = newGroups;

        Context ctx = getContext();
        OutPage1 page1 = new OutPage1(ctx);
        //填充page_1_h布局并绑定其中的视图
        LayoutInflater.from(ctx).inflate(R.layout.page_1_h, page1);
        // Holds the id being looked up, so the error after the block names whichever view, the
        // pager first and then the tabs, was absent.
        int missingId = R.id.page;
        ViewPager2 pager = ViewBindings.findChildViewById(page1, R.id.page);
        if (pager != null) {
            missingId = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(page1, R.id.tabs);
            if (tabs != null) {
                page1.binding = new Page1HBinding(page1, pager, tabs);
                page1.setOrientation(1);
                OutPageRvAdapter adapter = new OutPageRvAdapter();
                adapter.groups = pageGroups;
                page1.binding.page.setAdapter(adapter);
                // Titles come from the same pageGroups as the adapter, so tab i always labels page
                // i.
                new TabLayoutMediator(page1.binding.tabs, page1.binding.page, new PageTitleStrategy(pageGroups)).attach();
                // Item selections from the pages are reported back to this dialog through
                // ItemListener.
                page1.setItemListener(this);

                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.addView(page1);
                // 10 dp converted to pixels and applied on all four sides of the wrapper.
                int padding = TextViewUtil.dp(10f);
                frameLayout.setPadding(padding,padding,padding,padding);
                // Only when an installed page was added: it shows a loading message at
                // installedPage, and the task bound to this fragment's lifecycle delivers its
                // results to three observers for that same page.
                if(hasInstalled){
                    page1.showLoading(installedPage,"加载中······");
                    LoadTask task=new LoadTask(8);
                    Logger logger = ResultHandlers.logger;
                    n5.b_2 binder = Lifecycles.bind(this);
                    z5.h_2 source = new z5.h_2(0, task);
                    p5.m_2 scheduler = j6.e.c;
                    v5.a_2.a(scheduler, "scheduler is null");
                    binder.a(new z5.j_2(source, scheduler, 1)).a(q5.b_2.a()).b(
                            new IconLoadObserver(page1,installedPage,0),
                            new IconLoadObserver(page1,installedPage,1),
                            new IconLoadObserver(page1,installedPage,2)
                    );
                }
                return frameLayout;
            }
        }
        // Reached only when the pager or the tabs lookup returned null; the message carries that
        // view's resource name.
        String message = "Missing required view with ID: ".concat(page1.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        // pageGroups is still null if onCreateView never got as far as assigning it. Otherwise
        // every icon's callback is cleared before the view is destroyed, so icons keep no link to
        // the views being torn down.
        if(pageGroups!=null){
            for(PageGroup group:pageGroups){
                for(AppIconDrawable icon:group.icons){
                    if(icon.callback!=null)
                        icon.callback=null;
                }
            }
        }
        super.onDestroyView();
    }
}
