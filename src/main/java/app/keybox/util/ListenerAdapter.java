/*
 * One class implements several callback interfaces, and the int kind fixed at construction selects
 * which behaviour each call takes and what type payload must have. accept shows an error on one of
 * two views. apply broadcasts a Bluetooth permission change and fails on denial. onConfirmed
 * starts a password import or opens the VIP page. The drawable methods paint a held Drawable,
 * build and buildFetcher produce image model loaders, and acquire/release pool PoolItems in an
 * ArrayDeque. Each method casts payload to its own type, so a mismatched kind and payload fails
 * with ClassCastException.
 */
package app.keybox.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldefen.keybox.bluetooth.android.newserver.activity.ChooseLocalUsersActivity;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.logores.LogoChooseView;
import com.peldefen.keybox.vip.VipUserCntDlg;
import com.peldefen.keybox.vip.activity.ToBeVipActivity;

import java.util.ArrayDeque;

import app.task.TaskRunner;

import app.data.entity.AppFacade;

import io.reactivex.functions.Consumer;
import app.functional.ThrowingFunction;

import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.RxUtil;

import handlers.ImportResultHandler;

import app.keybox.db.ImportPwdTask;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.ConfirmCallback;

import app.dao.PwdDao2;

import me.jzn.core.beans.Pwd;

import v.ContextItem;
import v.PoolItem;

import app.data3.ExportFileCodec;

import app.data.model.DbSession;

import va.BTManager;

import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.LruCache;

import app.exception.InvalidDataException;

import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;


public final class ListenerAdapter implements ConfirmCallback, Consumer, ModelLoaderFactory, AssetFetcherFactory, ThrowingFunction, me.jzn.alib.drawable.DrawableType {
    /**
     * Only kind 1 in accept, kind 0 in onConfirmed and kind 5 in build get special handling; every
     * other value takes the default branch.
     */
    public final int kind;

    @Override
    public void accept(Object o) {
        // Kind 1 expects a ChooseLocalUsersActivity payload and shows the throwable's message. Any
        // other kind first passes the error to ErrorUtil, then shows a fixed message on a
        // LogoChooseView payload.
        switch (kind) {
            case 1: {
                Throwable e = (Throwable) o;
                ((ChooseLocalUsersActivity) payload).showAlert(e.getMessage(), true);
                return;
            }
            default: {
                ErrorUtil.processError((Throwable) o);
                ((LogoChooseView) payload).showError("加载出错了!");
                return;
            }
        }
    }

    @Override
    public Object apply(Object o) throws InvalidDataException {
        Boolean granted = (Boolean) o;
        String action = "ACTION_BT_PERMISSION_CHANGE";
        Intent intent = new Intent(action);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance((CommToolbarActivity) ((BTManager) payload).activity);
        // The broadcast goes out whether or not permission was granted, so listeners hear about
        // denials too. A denial then surfaces as InvalidDataException.
        lbm.sendBroadcast(intent);
        if (!granted) {
            throw new InvalidDataException("没有蓝牙权限！");
        }
        return true;
    }

    /**
     * Its type depends on kind and on the constructor used; unlike kind, it can be reassigned.
     */
    public Object payload;

    @Override
    public void setImageView(ImageView imgView) {
        // setImageView, setBackground and getDrawable all expect payload to be a Drawable;
        // setRemoteViews always throws.
        imgView.setImageDrawable((Drawable) payload);
    }

    @Override
    public void setBackground(android.view.View view) {
        view.setBackground((Drawable) payload);
    }

    @Override
    public void setRemoteViews(RemoteViews remoteViews, int viewId) {
        throw new UnsupportedOperationException("remoteviews不支持drawable类型");
    }

    @Override
    public Drawable getDrawable() {
        return (Drawable) payload;
    }


    @Override
    public void onConfirmed() {
        switch (kind) {
            case 0: {
                ImportResultHandler rec = (ImportResultHandler) payload;
                Consumer onDone = (Consumer) rec.onDone;
                Pwd backup = (Pwd) rec.credential;
                ExportFileCodec ioCodec = (ExportFileCodec) rec.codec;
                DbSession dbSess = (DbSession) rec.session;
                CommActivity activity1 = (CommActivity) rec.activity;

                // With no DbSession, the import runs as an ImportPwdTask on the DAO behind a
                // loading dialog and reports to onDone or onError.
                if (dbSess == null) {
                    AppFacade dao = (AppFacade) rec.dao;
                    Uri fileUri = (Uri) rec.fileUri;
                    Consumer onCrashed = (Consumer) rec.onError;
                    ImportPwdTask task = new ImportPwdTask(ioCodec, dao, backup, fileUri);

                    RxUtil.createSingleInMain(activity1, task)
                            .compose(RxUtil.withLoading(activity1, "正在导入，请耐心等待......"))
                            .subscribe(onDone, onCrashed);
                } else {
                    Uri fileUri = (Uri) rec.fileUri;
                    Consumer onCrashed = (Consumer) rec.onError;
                    // With a session, TaskRunner kind 15 runs first and PwdDao2 consumes its
                    // result to do the import with the same callbacks. Errors from the runner
                    // itself go to the default error consumer.
                    TaskRunner task = new TaskRunner(15, activity1);
                    io.reactivex.Single ld;
                    ld = RxUtil.createSingleInMain(activity1, task);
                    PwdDao2 job = new PwdDao2(
                            activity1,
                            ioCodec, dbSess, backup, fileUri,
                            onDone, onCrashed);

                    ld.subscribe(job, RxUtil.DEF_ERROR_CONSUMER);
                }
                return;
            }
            default: {
                // Any kind other than 0 treats payload as a VipUserCntDlg and opens
                // ToBeVipActivity from that dialog's activity.
                BaseActivity activity = (BaseActivity) ((VipUserCntDlg) payload).getActivity();
                com.bumptech.glide.AppGlobals.g.getVipManager();
                com.bumptech.glide.AppHelpers.openActivity(activity, ToBeVipActivity.class);
                return;
            }
        }

    }

    public ListenerAdapter(int type, Object payload) {
        this.kind = type;
        this.payload = payload;
    }

    public ListenerAdapter(Context context) {
        // Kind 3, with a ContextItem for the given context as payload.
        this.kind = 3;
        payload = new ContextItem(context, 0);
    }

    public ListenerAdapter(int type) {
        this.kind = type;
        // Kinds 6 and 8 get a cache sized 500, and kind 10 leaves payload null. Any other kind
        // gets an empty ArrayDeque, the pool used by acquire and release.
        switch (type) {
            case 6: {
                payload = new LruCache(500L);
                return;
            }
            case 8: {
                payload = new ModelCache(500L);
                return;
            }
            case 10: {
                return;
            }
            default: {
                payload = new ArrayDeque<>();
                return;
            }
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory unused) {
        switch (kind) {
            case 5:
                // Kind 5 expects an AssetManager payload and passes this object as the fetcher
                // factory. Any other kind expects a ModelCache, as made by the kind-8 constructor.
                return new AssetUriLoader((AssetManager) payload, this);
            default:
                return new HttpGlideUrlLoader((ModelCache) payload);
        }
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher buildFetcher(AssetManager a2, String url) {
        // Asset paths are read through file descriptors.
        return new com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(a2, url);
    }

    @Override
    public void teardown() {
        // Nothing to release.
    }

    public PoolItem acquire() {
        // Only the poll is locked. An empty pool yields a fresh PoolItem, so callers always get
        // one back.
        PoolItem result = null;
        synchronized ((ArrayDeque) payload) {
            result = (PoolItem) ((ArrayDeque) payload).poll();
        }

        if (result == null) {
            return new PoolItem();
        } else {
            return result;
        }
    }

    public void release(PoolItem buffer) {
        synchronized ((ArrayDeque) payload) {
            // At most 10 items are kept; further released items are not stored.
            if (((ArrayDeque) payload).size() < 10) {
                ((ArrayDeque<PoolItem>) payload).offer(buffer);
            }
        }
    }
}
