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
import com.tencent.wcdb.database.FragmentSwitcher;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import app.keybox.callbacks.EventDispatcher;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.login.MainNavListener;
import app.data.model.DbSession;
import app.data2.ResourceLoader;
import app.data.entity.AppFacade;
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
        // The back-action job starts after the default back handling: leaving the main screen
        // ends the session (the vault is locked again). Its errors go to the error consumer.
        super.onBackPressed();
        Action action = () -> com.bumptech.glide.AppGlobals.requireSessionManager(null).stopSession();
        Completable job = Completable.fromAction(action);
        Consumer<Throwable> onError = RxUtil.DEF_ERROR_CONSUMER;
        job.subscribe(Functions.EMPTY_ACTION, onError);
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

        // The signature check runs in the background on every onCreate, including recreation. Its
        // failures go to RxUtil.DEF_ERROR_CONSUMER.
        RxUtil.createSingleInMain(this, new ResourceLoader(1))
                .subscribe(new AppFacade(21)
                        , RxUtil.DEF_ERROR_CONSUMER);

        mBind.navView.setOnNavigationItemSelectedListener(navigator);
        //底部导航对应的三个页面
        FragmentManager fragmentManager = navigator.activity.getSupportFragmentManager();
        FragmentSwitcher tabs = new FragmentSwitcher();
        tabs.fragments = new ArrayList<>();
        tabs.shownIndex = -1;
        tabs.fragmentManager = fragmentManager;
        tabs.containerId = R.id.nav_host_fragment_activity_main;
        // Assign tabs to navigator before adding the fragments, since the later calls go through
        // navigator.tabController. The add order must match the three bottom-navigation pages.
        navigator.tabController = tabs;
        tabs.addFragment(new FrgHome());
        navigator.tabController.addFragment(new FrgFound());
        navigator.tabController.addFragment(new FrgMy());
        navigator.tabController.showFragment(0);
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
                    DbSession session = com.bumptech.glide.AppGlobals.getSession(this);
                    VipPurchaseManager vipManager = (VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager();
                    KeyboxTaskCallable call2 = new KeyboxTaskCallable(vipManager, session, 6, false);
                    RxUtil.createSingleInMain(this, call2)
                            .subscribe(new EventDispatcher(0, this)
                                    , RxUtil.DEF_ERROR_CONSUMER);
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                }
                break;
            case R.id.menu_main_search:
                com.bumptech.glide.AppHelpers.openActivity(this, SearchPwdActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
