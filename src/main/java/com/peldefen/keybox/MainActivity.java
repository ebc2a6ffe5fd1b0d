package com.peldefen.keybox;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldefen.keybox.android.activities.sub.SearchPwdActivity;
import com.peldefen.keybox.databinding.ActMainBinding;
import com.peldefen.keybox.fragments.FrgFound;
import com.peldefen.keybox.fragments.FrgHome;
import com.peldefen.keybox.fragments.FrgMy;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.tencent.wcdb.database.d;

import actionjobs.ActionJob;
import actions.BackAction;
import app.keybox.callbacks.EventDispatcher;
import erroractions.ErrorAction;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;
import jobs.Job;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.login.MainNavListener;
import app.data.model.DbSession;
import nfc.NfcTaskCallable;
import observers.ConsumerObserver;
import refresh.RefreshHanlder;
import app.crypto.key.KeyboxTaskCallable;
import app.vip.VipPurchaseManager;

import java.util.ArrayList;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.annos.MyOptionMenu;

@HasToolBar(false)
@MyOptionMenu({R.menu.menu_main_search, R.menu.menu_add})
public class MainActivity extends CommToolbarActivity<ActMainBinding> {
    public MainNavListener navigator;

    @Override
    final public void onBackPressed() {
        // The back-action job starts after the default back handling; its errors go to the
        // ErrorAction observer.
        super.onBackPressed();
        BackAction action = new BackAction(22);
        Job job = new ActionJob(2, action);
        ErrorAction onError = new ErrorAction(22);
        job.subscribe(new ConsumerObserver(onError));
    }

    @Override
    final public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);

        // The listener needs the activity reference before tabs are built, because the fragment
        // manager is taken from navigator.activity.
        MainNavListener listener = new MainNavListener();
        listener.activity = this;
        navigator = listener;

        // The NFC task runs in the background on every onCreate, including recreation. Its
        // failures go to RxSchedulers.onError.
        RxUtil.createSingleInMain(this, new NfcTaskCallable(1))
                .subscribe(new RefreshHanlder(21)
                        , RxUtil.DEF_ERROR_CONSUMER);

        BottomNavigationView navView = mBind.navView;
        navView.setOnNavigationItemSelectedListener(navigator);
        //底部导航对应的三个页面
        FragmentManager fragmentManager = navigator.activity.getSupportFragmentManager();
        d tabs = new d();
        tabs.d = new ArrayList<>();
        tabs.b = -1;
        tabs.c = fragmentManager;
        tabs.a = R.id.nav_host_fragment_activity_main;
        // Assign tabs to navigator before adding the fragments, since the later calls go through
        // navigator.tabController. The add order must match the three bottom-navigation pages.
        navigator.tabController = tabs;
        tabs.a(new FrgHome());
        navigator.tabController.a(new FrgFound());
        navigator.tabController.a(new FrgMy());
        navigator.tabController.k(0);
    }

    //optionsMenus

    @Override
    final public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items fall through to the super call, and its result is returned even for
        // items handled here.
        switch (item.getItemId()) {
            case R.id.menu_add:
                //选择新建类型
                try {
                    // A SessionTimeoutExeption thrown while building the task goes to ErrorUtil.
                    // Errors raised by the running task go to defaultErrorHandler.
                    DbSession session = com.bumptech.glide.d.y(this);
                    VipPurchaseManager vipManager = (VipPurchaseManager) com.bumptech.glide.d.g.getVipManager();
                    KeyboxTaskCallable call2 = new KeyboxTaskCallable(vipManager, session, 6, false);
                    RxUtil.createSingleInMain(this, call2)
                            .subscribe(new EventDispatcher(0, this)
                                    , RxUtil.DEF_ERROR_CONSUMER);
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                }
                break;
            case R.id.menu_main_search:
                com.bumptech.glide.c.d0(this, SearchPwdActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
