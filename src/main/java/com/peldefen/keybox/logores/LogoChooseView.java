/*
 * Shows a tabbed logo picker: a 自定义 page first, an 已安装 page when all packages can be queried, then
 * one page for each logoGroups entry in insertion order. setupPages must run once before use. It
 * stores the data source and listener, builds sections, gives them to an OutPageRvAdapter on the
 * pager and links the tab titles. It then loads the installed page on an io thread and delivers
 * the result on the main thread. addCustomLogo and updateLogo expect 自定义 at index 0, and release
 * clears the listener, the data source, each item's listener and sections.
 */
package com.peldefen.keybox.logores;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import util.CommonUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.google.android.material.tabs.TabLayoutMediator;
import com.peldefen.keybox.beans.enums.Logo;
import com.peldefen.keybox.logores.inner.LogoRes;
import com.peldefen.keybox.logores.views.InnerGridAdapter;
import com.peldefen.keybox.logores.views.OutPage1;
import com.peldefen.keybox.logores.views.OutPageRvAdapter;

import app.data2.ResourceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


import org.slf4j.Logger;

import app.keybox.util.BackupUtils;
import app.keybox.util.ListenerAdapter;

import app.logo.AppInfoItem;
import app.logo.LogoSelectListener;


import app.brineto.GridItemListener;
import app.brineto.TabTitleStrategy;


import app.loading.LifecycleBinder;
import app.util2.PackageUtils;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.alib.ALib;

/** 应用图标选择器 */
public class LogoChooseView extends OutPage1 implements GridItemListener {

    /**
     * dataSource and selectListener are set by setupPages and dropped by release.
     */
    public LogoDataSource dataSource;
    /**
     * Held as Object and cast to LogoSelectListener when used; it is null before setupPages and
     * after release.
     */
    public Object selectListener;
    /**
     * The same list the adapter shows as pages; while it is set, index 0 is the 自定义 category built
     * in setupPages.
     */
    public ArrayList sections;

    //站点Logo的分组配置
    public static final LinkedHashMap logoGroups = new LinkedHashMap();
    static {
        ///////////////////////////////////////////////////////////////////////////
        // 日常应用
        ///////////////////////////////////////////////////////////////////////////
        LogoRes[] groups = new LogoRes[]{LogoRes.QQ, LogoRes.WEIXIN, LogoRes.TAOBAO,
            LogoRes.ALIPAY, LogoRes.DINGDING, LogoRes.JD, LogoRes.MEITUAN,
            LogoRes.PINDUODUO, LogoRes.WEIBO, LogoRes.DOUBAN, LogoRes.ZHIHU,
            LogoRes.BAIDU, LogoRes.XIECHENG, LogoRes.QUNAR, LogoRes.NTES_NEWS,
            LogoRes.NTES_MUSIC, LogoRes.NTES_MASTER, LogoRes.HUOCHE
        };
        // Groups keep the order in which they are put here, and that order becomes the tab order
        // after 自定义 and 已安装; one LogoRes may appear in more than one group.
        logoGroups.put("日常", groups);

        ///////////////////////////////////////////////////////////////////////////
        // 视频直播
        ///////////////////////////////////////////////////////////////////////////
        groups = new LogoRes[]{LogoRes.DOUYU, LogoRes.HUYA, LogoRes.DOUYIN, LogoRes.KUAISHOU,
            LogoRes.YOUKU, LogoRes.AIQIYI};
        logoGroups.put("视频", groups);

        ///////////////////////////////////////////////////////////////////////////
        // 手机
        ///////////////////////////////////////////////////////////////////////////
        groups = new LogoRes[]{LogoRes.APPLE, LogoRes.HUAWEI, LogoRes.XIAOMI,
            LogoRes.OPPO, LogoRes.VIVO, LogoRes.SAMSUNG
        };
        logoGroups.put("手机", groups);

        ///////////////////////////////////////////////////////////////////////////
        // 银行卡
        ///////////////////////////////////////////////////////////////////////////
        groups = new LogoRes[]{LogoRes.BK_ICBC, LogoRes.BK_ABC, LogoRes.BK_BOC, LogoRes.BK_CCB,
            LogoRes.BK_BCM, LogoRes.BK_PSBC, LogoRes.BK_CMB, LogoRes.BK_CEB, LogoRes.BK_SPDB,
            LogoRes.BK_CMBC, LogoRes.BK_CITIC, LogoRes.BK_HB, LogoRes.BK_GDB, LogoRes.BK_CIB,
            LogoRes.BK_HSBC, LogoRes.BK_CDB
        };
        logoGroups.put("银行卡", groups);

        ///////////////////////////////////////////////////////////////////////////
        // 国外
        ///////////////////////////////////////////////////////////////////////////
        groups = new LogoRes[]{LogoRes.GOOGLE, LogoRes.APPLE, LogoRes.MICROSOFT,
            LogoRes.FB, LogoRes.TWITTER, LogoRes.INS, LogoRes.TG, LogoRes.YAHOO,
            LogoRes.STEAM, LogoRes.GITHUB, LogoRes.SAMSUNG, LogoRes.BIAN
        };
        logoGroups.put("国外", groups);
    }

    public LogoChooseView(@NonNull Context context) {
        super(context);
    }

    @Deprecated
    public LogoChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Deprecated
    public LogoChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 完成分组和初始化工作 */
    public final void setupPages(int width, LogoDataSource dataSource, LogoSelectListener callback) {
        this.selectListener = callback;
        this.dataSource = dataSource;

        //校验所有logoRes数据是否完好
        if(ALib.isDebug()){
            // In debug builds only, every Logo is converted to a LogoRes and every LogoRes back to
            // a Logo; the results are discarded, so only the conversions themselves run.
            for(Logo log: Logo.values()){
                LogoRes.valueOf(log);
            }

            for(LogoRes res: LogoRes.values()){
                res.toLogo();
            }
        }

        ///////////////////////////////////////////////////////////////////////////
        // 初始化数据
        ///////////////////////////////////////////////////////////////////////////
        ArrayList<LogoCategory> groups = new ArrayList<>(6);
        //自定义
        List<AppInfoItem> customs = dataSource.getCustomItems();
        // A null custom list becomes an empty one, so the 自定义 page still exists and can take added
        // logos.
        if(customs == null) customs = Collections.emptyList();
        LogoCategory custom = new LogoCategory("自定义", customs);
        custom.editable = true; custom.removable = true; custom.allowAdd = true;
        groups.add(custom);

        //已安装页
        boolean canShowInstalled = PackageUtils.canQueryAllPackages();
        if(canShowInstalled){
            // The installed page starts with no items; its contents come from the background load
            // at the end of this method.
            LogoCategory installed = new LogoCategory("已安装", Collections.emptyList());
            installed.installed = true; installed.searchable = true; installed.roundStyle = true;
            groups.add(installed);
        }

        //站点应用
        ArrayList<LogoCategory> sites = new ArrayList<>(logoGroups.size());
        // Each group's LogoRes array becomes a new AppInfoItem array, so a group of 6 gives a page
        // of 6 items, built again on every call.
        for(Map.Entry entry: (Set<Map.Entry>)logoGroups.entrySet()){
            final LogoRes[] vs = (LogoRes[])entry.getValue();
            AppInfoItem[] items = new AppInfoItem[vs.length];
            for(int i=0; i<items.length; i++){
                items[i] = new AppInfoItem(vs[i]);
            }
            sites.add(new LogoCategory((String)entry.getKey(), BackupUtils.toList(items)));
        }
        groups.addAll(sites);

        // sections and the adapter's pages are the same list, so a section's index matches its tab
        // position.
        this.sections = groups;

        ///////////////////////////////////////////////////////////////////////////
        // 开始展示界面
        ///////////////////////////////////////////////////////////////////////////
        TmpDebugUtil.debug("WIDTH:{}", width);
        OutPageRvAdapter adapter = new OutPageRvAdapter();
        adapter.width = width;  adapter.pages = groups;
        binding.viewPager.setAdapter(adapter);
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabTitleStrategy(groups));
        mediator.attach();

        setItemListener(this);

        //加载已安装页数据
        if(canShowInstalled) {
            setPageHint("加载中······");
            // The context must be a LifecycleOwner or this cast throws; the load is tied to that
            // owner through LifecycleBinder.bindUntilDestroy.
            LifecycleOwner ctx = (LifecycleOwner)getContext();
            ResourceLoader loader = new ResourceLoader(4);
            // A null list (no app qualifies) completes without a value.
            Maybe task = Maybe.fromCallable(loader);
            // Work runs on the io scheduler and results are observed on the main thread; one
            // LogoLoadConsumer takes a loaded list and another takes completion without a value,
            // while a ListenerAdapter built with 7 and this view takes errors.
            task.subscribeOn(Schedulers.io())
                    .compose(LifecycleBinder.bindUntilDestroy(ctx))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogoLoadConsumer(this),
                            new ListenerAdapter(7, this),
                            new LogoLoadConsumer(this));
        }
    }

    /**
     * Hands item to whoever asked for a logo, as a tap on it would; nothing happens after release.
     */
    public final void onLogoSelected(AppInfoItem item) {
        if (selectListener != null) {
            ((LogoSelectListener) selectListener).onLogoSelected(item);
        }
    }

    /**
     * Shows msg over the 已安装 page in place of its logos, as when loading them failed.
     */
    public final void showError(String msg) {
        setPageHint(msg);
    }

    public final void release() {
        selectListener = null;
        dataSource = null;

        if(sections != null){
            // After release, addCustomLogo needs sections and updateLogo needs dataSource, so both
            // can only be used between setupPages and release.
            for(LogoCategory section: (ArrayList<LogoCategory>)sections){
                for(AppInfoItem nfi: section.items){
                    if(nfi.listener != null) nfi.listener = null;
                }
            }
            sections = null;
        }
    }

    @Override
    public final void addCustomLogo(AppInfoItem item) {
        // Relies on 自定义 being first in sections, as setupPages builds it; any other title goes to
        // throwUnreachable.
        LogoCategory group = (LogoCategory)sections.get(0);
        if(!"自定义".equals(group.title)){
            ThrowHelper.throwUnreachable("只有自定义才会支持图标修改功能!");
            return;
        }
        // A new list is built instead of changing group.items, then handed to setPageItems for
        // page 0.
        ArrayList<AppInfoItem> newItems = new ArrayList<>(group.items);
        newItems.add(item);     //顺序追加到末尾
        setPageItems(0, newItems);
    }


    @Override
    public final void updateLogo(InnerGridAdapter page, AppInfoItem item) {
        // The category comes from the page's adapter instead of sections, so the same title check
        // is repeated here.
        LogoCategory group = page.pageData;
        if(!"自定义".equals(group.title)){
            ThrowHelper.throwUnreachable("只有自定义才会支持图标修改功能!");
            return;
        }
        // Editing is handed to the data source, along with a LogoUpdateCallback that receives this
        // view, the group, 2 and the item.
        dataSource.editLogo(item, new LogoUpdateCallback(this, group, 2, item));
    }
}
