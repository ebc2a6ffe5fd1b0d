/*
 * Many small callback roles sit behind one object. The int kind chosen at construction picks the
 * branch each interface method runs, and target holds the object that branch casts and works on.
 * Depending on kind, it serves as an Rx consumer for UI values and errors, a confirm-dialog
 * handler, a Glide model-loader factory and stream encoder, a WCDB cursor factory, or a
 * DrawableType over an Icon. It can also be a throwing task that checks users before migration or
 * uploads data to a new device over Bluetooth. Callers must pair kind with a target of the
 * matching type, because the branches cast target unchecked and a mismatch ends in
 * ClassCastException.
 */
package app.auth2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;
import androidx.sqlite.db.SupportSQLiteQuery;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import app.bluetooth.BtHttpClient;
import app.device.BluetoothPermissions;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Encoder;
import app.exception.DeviceUserExistsException;
import app.exception.DuplicateUserException;
import app.exception.InvalidDataException;
import app.exception.IoFailureException;
import io.reactivex.functions.Consumer;
import app.functional.ThrowingRunnable;
import app.keybox.db.DbManager;
import app.util.AppUtils;
import util.CommonUtils;
import app.vip.VipPurchaseManager;
import bluetooth.transfer.ServerConnectionConsumer;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.alib.drawable.DrawableType;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory;
import com.peldefen.keybox.exceptions.NoDataException;
import pattern.PatternCheckHelper;
import pattern.PatternSetupHelper;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import me.jzn.core.utils.CommUtil;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothNewDeviceServerActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothOldDeviceClientActivity;
import com.peldefen.keybox.bluetooth.android.oldserver.activity.BluetoothNewDeviceClientFetchActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth2NewDeviceClientBinding;
import com.peldefen.keybox.bluetooth.databinding.ActBluetoothChooseDeviceBinding;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;
import com.peldefen.keybox.ui.views.ThirdpartDispViewWrapper;
import com.peldefen.keybox.ui.views.ThirdpartInputViewWrapper;
import com.peldefen.keybox.vip.VipPassCntDlg;
import com.peldefen.keybox.vip.activity.ToBeVipActivity;
import com.tencent.wcdb.database.BindArgsProgram;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.ConfirmCallback;

public final class ActionDispatcher implements ConfirmCallback,Consumer,com.tencent.wcdb.database.QueryCursorFactory,ThrowingRunnable,
        ModelLoaderFactory,AssetFetcherFactory,Encoder,LocalUriFetcherFactory,DrawableType{
    /**
     * Selects the branch taken in accept, onConfirmed, build and run. Because it is final, one
     * instance keeps one role for its whole life.
     */
    public final int kind;

    /**
     * The object the chosen branch casts and uses. It is an Icon for kind 21 and a ModelCache for
     * kind 17 built by the int constructor; otherwise it is whatever the two-argument constructor
     * was given. It is public and can be reassigned.
     */
    public Object target;

    /**
     * Fixes kind 21 for the DrawableType methods. In debug builds it converts the Icon with
     * IconCompat and, for URI icons, checks whether the URI points at a local file.
     */
    public ActionDispatcher(Icon request) {
        this.kind=21;
        this.target=request;
        //调试检测
        if(me.jzn.alib.ALib.isDebug()){
            IconCompat icon= IconCompat.createFromIcon(AppUtils.appContext,request);
            if(icon.getType()==IconCompat.TYPE_URI){
                Uri uri=icon.getUri();
                if(uri!=null){
                    boolean isFile;
                    // A URI with no scheme counts as a file when its path is absolute, e.g.
                    // "/data/x.png". With a scheme, only the file scheme counts.
                    if(uri.getScheme()==null){
                        isFile=uri.getPath().startsWith("/");
                    }else {
                        isFile= ContentResolver.SCHEME_FILE.equals(uri.getScheme());
                    }
                    if(isFile){
                        // A file-backed Icon is rejected here through
                        // ThrowHelper.throwIllegalArgument, with a message warning of a resource
                        // leak. When ALib.isDebug() is false the whole check is skipped.
                        com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("请确保Icon的来源不是File,否则会资源泄露!");
                    }
                }
            }
        }

    }

    /**
     * Only kind 17 gets a target here, a ModelCache of 500 (kind 17 is Glide's HttpGlideUrlLoader factory). Every other kind leaves target null
     * until it is set.
     */
    public ActionDispatcher(int kind) {
        this.kind=kind;

        switch (kind) {
            case 17:
                this.target=new ModelCache(500L);
                break;
        }
    }

    /**
     * Stores kind and target exactly as given. FingerprintGuard uses it as kind 0 with its
     * activity as the target.
     */
    public ActionDispatcher(int kind,Object t) {
        this.kind=kind;
        this.target=t;
    }

    /**
     * Handles one emitted value, whose type depends on kind. Kind 1 receives an Integer count,
     * kind 5 a Boolean permission result and kind 12 a Map. Kinds 2, 3, 6, 7, 14 and every
     * unlisted kind receive a Throwable.
     */
    @Override
    public final void accept(Object throwable) throws Exception {
        switch(kind){
            // Formats the count into R.string.total_cnt and shows it on the avatar view.
            case 1:
                ((FrgMyAvatarView)target).binding.idPassCnt.setText(AppUtils.appContext.getString(R.string.total_cnt, (Integer)throwable));
                return;
            case 2:
                Throwable ex= (Throwable) throwable;
                // An IllegalStateException hides the third-party display view instead of being
                // reported. Other errors go to ErrorUtil.
                if(ex instanceof IllegalStateException){
                    ((ThirdpartDispViewWrapper)target).setVisibility(View.GONE);
                }else{
                    ErrorUtil.processError(ex);
                }
                return;
            case 3:
                ex= (Throwable) throwable;
                ThirdpartInputViewWrapper vw=(ThirdpartInputViewWrapper)target;
                // The input wrapper follows the same rule: an IllegalStateException resets its tip
                // text to R.string.linkTo and clears its data.
                if(ex instanceof IllegalStateException){
                    vw.binding.tipText.setText(R.string.linkTo);
                    vw.setData(null);
                }else{
                    ErrorUtil.processError(ex);
                }
                return;

            case 5:
                boolean b=(Boolean)throwable;
                BluetoothChooseDeviceActivity activity=((BluetoothChooseDeviceActivity)target);
                // On true, the device list is emptied before a fresh scan, so old entries don't
                // linger, and a confirmation alert is shown. On false, only an alert asking for
                // the precise-location permission appears.
                if(b){
                    ActBluetoothChooseDeviceBinding binding= (ActBluetoothChooseDeviceBinding) BluetoothChooseDeviceActivity.getBindingForScan(activity);
                    binding.btDeviceWrap.removeAllViews();
                    activity.startScan(BluetoothPermissions.getBluetoothAdapter());
                    activity.showAlert("已打开精确位置权限以获取配对蓝牙!",false);
                }else{
                    activity.showAlert("请打开精确位置权限以获取配对蓝牙!",true);
                }
                return ;
            case 6:
                ex= (Throwable) throwable;
                ((ServerConnectionConsumer)target).activity.transferListener.accept(ex);
                return;
            case 7:
                ex= (Throwable) throwable;
                // An InvalidDataException shows its message as an alert. Any other error is passed
                // to transferListener.
                if(ex instanceof InvalidDataException){
                    ((BluetoothNewDeviceServerActivity)target).showAlert(ex.getMessage(),true);
                }else{
                    ((BluetoothNewDeviceServerActivity)target).transferListener.accept(ex);
                }
                return;
            case 12:
                ((ActBluetooth2NewDeviceClientBinding)BluetoothNewDeviceClientFetchActivity.bindingFromActivityThird(((BluetoothNewDeviceClientFetchActivity)target))).chooseUserArrow.setTag((Map)throwable);
                return;
            case 14:
                ex= (Throwable) throwable;
                // Clears the indicator's tag and pattern before reporting, so the rejected pattern
                // is no longer displayed.
                PatternIndicatorView indicator=((PatternSetupHelper)target).indicatorView;
                indicator.setTag(null);
                indicator.setPattern(null,false);
                ErrorUtil.processError(ex);
                return;
            default:
                // Every unlisted kind lands here and assumes a PatternCheckHelper target, applying
                // the same reset as kind 14.
                ex= (Throwable) throwable;
                indicator=((PatternCheckHelper)target).indicatorView;
                indicator.setTag(null);
                indicator.setPattern(null,false);
                ErrorUtil.processError(ex);
                return;
        }
    }

    /**
     * Copies an InputStream model into file through a 65536-byte buffer borrowed from the
     * ArrayPool in target. It returns true only when the copy and the first close both succeed. On
     * IOException it logs at debug level under the StreamEncoder tag and returns false.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream input=(InputStream)data;
        ArrayPool arrayPool=(ArrayPool)target;
        byte[] buffer=arrayPool.get(65536,byte[].class);
        boolean success=false;
        OutputStream output=null;
        try{
            output=new FileOutputStream(file);
            int read;
            while((read=input.read(buffer))!=-1){
                output.write(buffer,0,read);
            }
            output.close();
            success=true;
        }catch (IOException e){
            if(Log.isLoggable("StreamEncoder",Log.DEBUG)){
                Log.d("StreamEncoder","Failed to encode data onto the OutputStream",e);
            }
        }finally {
            if(output!=null){
                try{
                    // This second close covers the failure path. On success the stream is already
                    // closed, and any error here is ignored.
                    output.close();
                }catch (IOException ignored){
                }
            }
            // The buffer goes back to the pool on every path, success or failure.
            arrayPool.put(buffer);
        }
        return success;
    }

    /**
     * These Icon-backed DrawableType methods need kind 21, so that target is an Icon.
     */
    @Override
    public final void setImageView(ImageView view) {
        view.setImageIcon((Icon) target);
    }

    @Override
    public final void setRemoteViews(RemoteViews views, int viewId) {
        views.setImageViewIcon(viewId,(Icon)target);
    }

    @Override
    public final void setBackground(View v) {
        v.setBackground(loadDrawable());
    }

    /**
     * Kind 0 expects a BaseActivity target and opens the system biometric enrollment screen,
     * logging a warning when Biometrics reports it could not. Any other kind expects a
     * VipPassCntDlg target and opens ToBeVipActivity from that dialog's activity.
     */
    @Override
    public final void onConfirmed() {
        switch (kind){
            case 0:
                //跳转设置指纹页面
                if (!Biometrics.openEnrollSettings((BaseActivity)target)) {
                    FingerprintGuard.logger.warn("系统可能有点老，无法自动跳转到系统的指纹设定页面");
                }
                return;
            default:
                //跳转到购买vip的页面
                BaseActivity activity=(BaseActivity)((VipPassCntDlg)target).getActivity();
                VipPurchaseManager vipManager=(VipPurchaseManager)com.bumptech.glide.AppGlobals.g.getVipManager();
                com.bumptech.glide.AppHelpers.openActivity(activity, ToBeVipActivity.class);
        }
    }

    @Override
    public final Drawable getDrawable() {
        return loadDrawable();
    }

    public final Drawable loadDrawable() {
        return ((Icon)target).loadDrawable(AppUtils.appContext);
    }

    /**
     * Binds the SupportSQLiteQuery's arguments onto the program before wrapping it in a cursor.
     * The program must be a QueryProgram, like the one newQuery builds.
     */
    @Override
    public com.tencent.wcdb.database.BoundQueryCursor newCursor(android.database.sqlite.SQLiteCursorDriver driver, BindArgsProgram sqliteDatabase) {
        ((SupportSQLiteQuery)target).bindTo(sqliteDatabase);
        return new com.tencent.wcdb.database.BoundQueryCursor(driver,(com.tencent.wcdb.database.QueryProgram)sqliteDatabase);
    }

    @Override
    public com.tencent.wcdb.database.QueryProgram newQuery(android.database.sqlite.SQLiteDatabase sqliteDatabase, String query, Object[] bindArgs, android.os.CancellationSignal cacheSql) {
        return new com.tencent.wcdb.database.QueryProgram(sqliteDatabase,query,bindArgs,cacheSql);
    }

    /**
     * Kinds 16, 17 and 18 build asset, HTTP and resource loaders. Any other kind builds a
     * UriLoader that uses this object as its fetcher factory, so target must then be a
     * ContentResolver for build(Uri). Kind 16 likewise passes this object as the asset fetcher
     * factory, which reaches buildFetcher.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.kind){
            case 16:
                return new AssetUriLoader((AssetManager)target,this);
            case 17:
                return new HttpGlideUrlLoader((ModelCache)target);
            case 18:
                // Resource ids become Uris, which are handed to whichever Uri-to-InputStream
                // loader the multi-factory supplies.
                return new ResourceLoader((Resources)target,multiFactory.build(Uri.class, InputStream.class));
        }
        return new UriLoader(this);
    }

    @Override
    public void teardown() {
        // Nothing to release.
    }

    /**
     * Independent of kind and target: each asset path becomes a stream fetcher on the given
     * AssetManager.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher buildFetcher(AssetManager strategy, String path) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(strategy, path);
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher build(Uri uri) {
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) target, uri);
    }

    /**
     * Kind 8 uploads to a new device over Bluetooth, and every other kind checks the users in a
     * LinkedHashMap<Acc,Pwd> target. Java matches case 8 by its label, so writing default first
     * does not change dispatch.
     */
    @Override
    public void run() throws IOException, NoDataException, IoFailureException, DeviceUserExistsException, DuplicateUserException {
        switch (this.kind){
            default:
                LinkedHashMap<Acc,Pwd> dbMap=(LinkedHashMap<Acc,Pwd>)target;
                List<String> unablesList=new ArrayList<>(dbMap.size());
                for(Map.Entry<Acc,Pwd> entry:dbMap.entrySet()) {
                    Acc key=entry.getKey();
                    Pwd value=entry.getValue();
                    // Each user's Pwd is encrypted to bytes and used with the account value to
                    // open that user's database. The manager is closed in finally even when
                    // getStatus or the dataset load throws.
                    byte[] unserData=app.keybox.util.BackupUtils.encryptItemBytes(value);
                    DbManager manager=new DbManager(key.value,unserData);
                    try{
                        int pwCount=manager.getStatus();
                        // A user counts as empty only when getStatus returns 0 and no autofill
                        // dataset exists. For example, status 0 with one dataset passes.
                        if(pwCount==0){
                            List datas= (List) AppUtils.loadAutofillDatasets(manager.getRoomDb().getPwdGroupDao()).entries;
                            if(datas==null || datas.size()==0){
                                unablesList.add(key.value);
                            }
                        }
                    }finally {
                        CommUtil.close(manager);
                    }
                }

                // Empty users are collected first and reported together. With users a and b empty,
                // the message lists [a,b], and NoDataException stops the migration.
                if(unablesList.size()>0){
                    String hints="用户["+ TextUtils.join(",",unablesList)+"]没有任何密码和自动填充,无需迁移!";
                    throw new NoDataException(hints);
                }
                return;
            case 8: //处理旧设备上传给新设备的数据, 上传
                com.bumptech.glide.manager.BtUploadRequest clientInfo=(com.bumptech.glide.manager.BtUploadRequest)target;
                BluetoothOldDeviceClientActivity parent=(BluetoothOldDeviceClientActivity)(clientInfo.activity);
                // Showing the loading view is posted to the main thread, since views must be
                // touched there.
                CommonUtils.runOnMainThread(() -> app.loading.LoadingController.showLoading(parent.loadingHelper));
                BluetoothDevice device=(BluetoothDevice)clientInfo.device;
                // clientInfo.withSettings is passed on as the ignoreUnMatchedUser flag.
                boolean ignoreUnMatchedUser=clientInfo.withSettings;
                Map<String,String> user2UserMap=(Map<String,String>)clientInfo.users;
                UUID deviceUuid=BluetoothPermissions.deviceUuid;
                BluetoothSocket localSocket;
                try{
                    // Socket creation, connect and wrapping each fail with an IoFailureException
                    // naming the device. Once the socket exists, each failure closes it before
                    // throwing.
                    localSocket=device.createRfcommSocketToServiceRecord(deviceUuid);
                }catch (IOException e){
                    throw new IoFailureException("无法创建蓝牙串口 "+device.getName()+"！",e);
                }
                try{
                    localSocket.connect();
                }catch (IOException e){
                    CommUtil.close(localSocket);
                    throw new IoFailureException("无法连接到新设备 "+device.getName()+"，请确保新设备打开等待连接按钮！",e);
                }
                BtHttpClient serverConnection;
                try{
                    app.bluetooth.conn.BtConnection transport=new app.bluetooth.conn.BtConnection(localSocket);
                    app.bluetooth2.DisconnectTask task=new app.bluetooth2.DisconnectTask(device,0);
                    // The main-thread Handler is created lazily and shared through CommonUtils.
                    // The DisconnectTask for this device is posted to it.
                    if(CommonUtils.mainHandler==null){
                        CommonUtils.mainHandler=new Handler(Looper.getMainLooper());
                    }
                    CommonUtils.mainHandler.post(task);
                    serverConnection=new BtHttpClient(0);
                    serverConnection.connection=transport;
                }catch (IOException e){
                    CommUtil.close(localSocket);
                    throw new IoFailureException("无法连接到新设备 "+device.getName()+"，可能远程蓝牙已连接其他设备！",e);
                }
                // The client is stored on the activity for the length of the upload. Finally
                // closes it and clears the field, whatever the outcome.
                parent.serverConnection=serverConnection;
                try{
                    // Order matters: query the server, confirm the mapped users can sync, then
                    // upload everything. A false answer from queryCanSyncSetting throws
                    // UnableToRunHereException.
                    serverConnection.queryServer();

                    if(!parent.serverConnection.queryCanSyncSetting(user2UserMap.keySet(), ignoreUnMatchedUser)){
                        throw new UnableToRunHereException("如果不能，已经抛出异常了，不会走到这里");
                    }

                    parent.serverConnection.uploadAll(ignoreUnMatchedUser, user2UserMap);
                } finally {
                    CommUtil.close(parent.serverConnection);
                    parent.serverConnection =null;
                }
                return;
        }
    }
}
