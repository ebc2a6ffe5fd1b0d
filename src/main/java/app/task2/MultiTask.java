/*
 * Bundles many unrelated callbacks into one object. The final mode picks which behaviour each
 * dispatching method runs, and the two untyped slots first and second hold that mode's
 * collaborators, which are cast on use to whatever the mode expects. Some constructors build their
 * own state: a linked queue on two AtomicReferences served by offer, poll, isEmpty and clear;
 * grouped linked maps whose pooled keys each own a list of values; a keyed lock table; and a crop
 * request used by onStartCrop. Other modes relay RxJava observer events, map a Single's value,
 * return results from activities, list bonded Bluetooth devices or pass Glide fetch results on. A
 * task only works when it is built with the constructor and slot contents its mode expects,
 * because nothing checks that pairing.
 */
package app.task2;



import me.jzn.core.beans.Pwd;
import me.jzn.core.beans.Acc;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import me.jzn.core.utils.StrUtil;
import io.reactivex.functions.Consumer;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.device.BluetoothPermissions;

import app.keybox.callbacks.EventDispatcher;

import com.luck.picture.lib.utils.DoubleUtils;

import app.bluetooth.BtHttpClient;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.load.data.DataFetcher;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.comm.DiagBtActivity;
import com.peldefen.keybox.android.activities.sub.UrlEditActivity;
import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.ChooseLocalUsersActivity;
import com.peldefen.keybox.bluetooth.android.oldserver.activity.BluetoothNewDeviceClientFetchActivity;
import com.peldefen.keybox.bluetooth.android.oldserver.activity.ChooseRemoteUsersActivity;
import com.peldefen.keybox.bluetooth.android.views.BtDeviceItemView;
import com.peldefen.keybox.bluetooth.android.views.MyBtStateView;
import com.peldefen.keybox.bluetooth.databinding.ActBluetoothChooseDeviceBinding;
import com.peldefen.keybox.bluetooth.databinding.ViewChooseRemoteUsersItemBinding;
import com.peldefen.keybox.databinding.ActDiagAutofillBinding;
import com.peldefen.keybox.databinding.ActUrlEditBinding;
import com.peldefen.keybox.subact.ChangePwdActivity;
import com.peldefen.keybox.subact.MnemonicsEditActivity;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.PictureSelectorSystemFragment;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;

import app.keybox.ActionHandler;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.widget.SlideSelectTouchListener;
import me.jzn.core.utils.ClzUtil;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import engine.FetchCallback;
import engine.SourceGenerator;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;

import app.exception.DuplicateUserException;

import app.device.BtNames;

import app.functional.ThrowingFunction;
import app.functional.ThrowingRunnable;

import app.model.GroupInfo;

import app.keybox.util.ListenerAdapter;
import app.keybox.util.LoginHelper;

import io.reactivex.internal.disposables.DisposableHelper;


import lists.ListEntry;
import lists.ListKey;

import com.bumptech.glide.load.model.ModelLoader;

import v.PoolItem;

import app.log.ErrorReporter;

import io.reactivex.MaybeObserver;

import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdClient;
import me.jzn.framework.baseui.ConfirmCallback;

import com.luck.picture.lib.entity.LocalMedia;


import nodes.QueueNode;

import io.reactivex.SingleObserver;

import app.data.entity.PermissionCallback;

import pool.LinkedEntry;
import pool.Poolable;

import io.buffer.Preconditions;

import app.queue.Queue;

import app.data.model.DbSession;


import app.bluetooth.conn.BtConnection;

import app.util.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Multi-purpose callback; {@code mode} selects which behaviour each method performs.
 */
public final class MultiTask
    implements
    ThrowingRunnable,
    ConfirmCallback,
    Consumer,
    SingleObserver,
    PermissionCallback,
    MaybeObserver,
    Queue,
    DataFetcher.DataCallback,
    ThrowingFunction,
    com.luck.picture.lib.engine.CropFileEngine {

    /**
     * Read by the switch in each dispatching method. It is final, so a task keeps one role for its
     * whole life, and a mode with no case of its own in a method falls into that method's default
     * branch.
     */
    public final int mode;
    /**
     * What this holds depends on mode: for example the queue's producer reference, a grouped map's
     * head entry, a downstream observer, or a target activity or view.
     */
    public Object first;
    /**
     * Partner slot to first, such as the queue's consumer reference, the key-to-entry map, a
     * mapper function or the activity that receives a result.
     */
    public Object second;

    /**
     * Fills the slots for modes that own data. Modes 20 and 26 get a head entry plus a map from
     * key to entry, and 22 gets a map from key to lock entry plus the pool that unlockKey returns
     * entries to. Mode 25 leaves both slots null, and every other mode gets an empty queue.
     */
    public MultiTask(int mode) {
        this.mode = mode;
        switch (mode) {
            case 20:
                // This null-keyed entry is the ring's head. putItem and takeValue link entries
                // beside it, and the walks in removeLast and toString stop when they come back to
                // it.
                this.first = new LinkedEntry(null);
                this.second = new HashMap();
                break;
            case 22:
                this.first = new HashMap();
                // Receives lock entries in unlockKey once their hold count falls to zero.
                this.second = new ListenerAdapter(2);
                break;
            case 25:
                break;
            case 26:
                this.first = new ListEntry(null);
                this.second = new HashMap();
                break;
            default: {
                // lock-free queue: first is the producer end, second the consumer end
                AtomicReference producer = new AtomicReference();
                this.first = producer;
                AtomicReference consumer = new AtomicReference();
                this.second = consumer;
                // Both ends start on one shared empty node, so isEmpty is true while the
                // consumer's node equals the producer's. poll always reads the node after the
                // consumer's one, so this first node's value is never returned.
                QueueNode qNode = new QueueNode();
                consumer.lazySet(qNode);
                QueueNode previous = (QueueNode) producer.getAndSet(qNode);
                break;
            }
        }
    }

    /**
     * Modes 7 and 12 keep the upstream Disposable in the AtomicReference held by first.
     * DisposableHelper.replace swaps it in without disposing any earlier one, and disposes the new
     * one if the field is already disposed. Every other mode passes the Disposable to the
     * SingleObserver in first, which is the downstream of the mapping branch in onSuccess.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        switch (this.mode) {
            case 7:
                DisposableHelper.replace((AtomicReference<Disposable>) this.first, disposable);
                break;
            case 12:
                DisposableHelper.replace((AtomicReference<Disposable>) this.first, disposable);
                break;
            default:
                ((SingleObserver) this.first).onSubscribe(disposable);
                break;
        }
    }

    @Override
    public void accept(Object baseResultEntity) {
        switch (this.mode) {
            // Mode 3 uses the permission result to fill a diagnostic log, with the adapter in
            // first and the DiagBtActivity in second. Without permission it shows a fixed message.
            // A null or empty bonded set shows another fixed message. Otherwise it writes one line
            // per bonded device, joined with newlines.
            case 3: {
                Boolean granted = (Boolean) baseResultEntity;
                DiagBtActivity diagBtActivity = (DiagBtActivity) this.second;
                if (!granted) {
                    ((ActDiagAutofillBinding) DiagBtActivity.getBinding(diagBtActivity)).logText.setText("\u6ca1\u6709\u84dd\u7259\u6743\u9650");
                    break;
                } else {
                    Set<BluetoothDevice> bondedDevices = ((BluetoothAdapter) this.first).getBondedDevices();
                    if (bondedDevices != null && bondedDevices.size() != 0) {
                        ArrayList arrayList = new ArrayList(bondedDevices.size());
                        for (BluetoothDevice bluetoothDevice : bondedDevices) {
                            int defaultState = DiagBtActivity.DEFAULT_STATE;
                            String name = bluetoothDevice.getName();
                            int sdkInt = Build.VERSION.SDK_INT;
                            // From API level R the alias is appended after a slash when it differs
                            // from the name, so name "Phone" with alias "Mine" becomes
                            // "Phone/Mine".
                            if (sdkInt >= Build.VERSION_CODES.R) {
                                String alias = bluetoothDevice.getAlias();
                                if (!name.equals(alias)) {
                                    name = android.support.v4.media.StringConcat.concat(name, "/", alias);
                                }
                            }
                            // From API level VANILLA_ICE_CREAM the address type, named by
                            // BtNames.btTypeName, is added in parentheses.
                            if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                name = name + "(" + BtNames.btTypeName(bluetoothDevice.getAddressType()) + ")";
                            }
                            int bondState = bluetoothDevice.getBondState();
                            // Any other bond state is shown together with its number.
                            String bondName = bondState == BluetoothDevice.BOND_NONE ? "\u672a\u914d\u5bf9" : bondState == BluetoothDevice.BOND_BONDED ? "\u5df2\u914d\u5bf9" : bondState == BluetoothDevice.BOND_BONDING ? "\u914d\u5bf9\u4e2d" : android.support.v4.media.StringConcat.prefixValue(bondState, "\u672a\u77e5\u7684\u914d\u5bf9\u72b6\u6001:");
                            // If any advertised UUID, upper-cased with Locale.ROOT so the result
                            // does not depend on the device locale, ends with
                            // BluetoothPermissions.baseUuidSuffix, a fixed label replaces the
                            // bond-state label. The loop stops at the first match.
                            ParcelUuid[] uuids = bluetoothDevice.getUuids();
                            if (uuids != null) {
                                for (ParcelUuid uuid : uuids) {
                                    if (uuid.toString().toUpperCase(Locale.ROOT).endsWith(BluetoothPermissions.baseUuidSuffix)) {
                                        bondName = "\u8fde\u63a5\u8fc7";
                                        break;
                                    }
                                }
                            }
                            // getType returns the platform DEVICE_TYPE values: 0 unknown, 1
                            // classic, 2 low energy, 3 dual. Any other value gets a label that
                            // carries the number.
                            int type = bluetoothDevice.getType();
                            String typeName = type == 1 ? "\u7ecf\u5178" : type == 3 ? "\u53cc\u5de5" : type == 2 ? "\u7701\u7535" : type == 0 ? "\u672a\u77e5" : android.support.v4.media.StringConcat.prefixValue(type, "\u672a\u77e5\u7684\u8bbe\u5907\u7c7b\u578b:");
                            // Types other than 1 and 3 get a fixed suffix appended, so a type-2
                            // device is listed with that marker.
                            if (!(type == 1 || type == 3)) {
                                typeName = typeName.concat("(\u4e0d\u652f\u6301)");
                            }
                            // These are the BluetoothClass.Device.Major constants: 256 computer,
                            // 512 phone, 768 networking, 1024 audio/video, 1280 peripheral, 1536
                            // imaging, 1792 wearable, 2048 toy and 2304 health. Any other class
                            // gets the fallback label.
                            int majorDeviceClass = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                            String className = majorDeviceClass == 256 ? "\u7535\u8111" : majorDeviceClass == 512 ? "\u624b\u673a" : majorDeviceClass == 768 ? "\u7f51\u7edc" : majorDeviceClass == 1024 ? "\u8033\u673a" : majorDeviceClass == 1280 ? "\u5468\u8fb9" : majorDeviceClass == 1536 ? "\u56fe\u7247" : majorDeviceClass == 1792 ? "\u7a7f\u6234" : majorDeviceClass == 2048 ? "\u73a9\u5177" : majorDeviceClass == 2304 ? "\u5065\u5eb7" : "\u672a\u77e5";
                            // Only the phone class (512) is left without the fixed suffix.
                            if (majorDeviceClass != 512) {
                                className = className.concat("(\u4e0d\u652f\u6301)");
                            }
                            // Each line reads name/bond label/type label/class label, in the order
                            // getBondedDevices returned the devices.
                            arrayList.add(name + "/" + bondName + "/" + typeName + "/" + className);
                        }
                        ((ActDiagAutofillBinding) DiagBtActivity.getBindingSecond(diagBtActivity)).logText.setText(TextUtils.join("\n", arrayList));
                        break;
                    } else {
                        ((ActDiagAutofillBinding) DiagBtActivity.getBindingAlt(diagBtActivity)).logText.setText("\u6ca1\u6709\u914d\u5bf9\u7684\u84dd\u7259\u8bbe\u5907!");
                        break;
                    }
                }
            }
            // Mode 4 passes the search results to the SearchOrChooseFragment in first, together
            // with the query string in second.
            case 4:
                ((SearchOrChooseFragment) this.first).updateResults((String) this.second, (List) baseResultEntity);
                break;
            // The Boolean is not checked here: the bonded devices are listed whether or not
            // permission was granted.
            case 16: {
                Boolean granted = (Boolean) baseResultEntity;
                BluetoothChooseDeviceActivity bluetoothChooseDeviceActivity = (BluetoothChooseDeviceActivity) this.second;
                Set<BluetoothDevice> set = ((BluetoothAdapter) this.first).getBondedDevices();
                // The activity keeps the bonded set, which may be null. Each device gets one item
                // view that reports choices back to the same activity.
                bluetoothChooseDeviceActivity.foundDevices = set;
                if (set != null) {
                    for (BluetoothDevice bluetoothDevice : set) {
                        BtDeviceItemView btDeviceItemView = new BtDeviceItemView(bluetoothChooseDeviceActivity);
                        btDeviceItemView.setOnItemChooseListener(bluetoothChooseDeviceActivity);
                        btDeviceItemView.setData(bluetoothDevice);
                        ((ActBluetoothChooseDeviceBinding) BluetoothChooseDeviceActivity.getBindingForSettings(bluetoothChooseDeviceActivity)).btDeviceWrap.addView(btDeviceItemView);
                    }
                    break;
                }
                break;
            }
            // Mode 24 receives a map from account to password. It walks the rows of the
            // TableLayout in first, looks each row's trimmed account name up in the map, and marks
            // the row with a right or wrong icon.
            case 24: {
                Map map = (Map) baseResultEntity;
                ChooseRemoteUsersActivity chooseRemoteUsersActivity = (ChooseRemoteUsersActivity) this.second;
                TableLayout tableLayout = (TableLayout) this.first;
                Bundle[] bundleArr = new Bundle[tableLayout.getChildCount()];
                int childCount = tableLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    TextView textView = ViewChooseRemoteUsersItemBinding.bind(tableLayout.getChildAt(index)).accountName;
                    Acc accountInfo = new Acc(StrUtil.trim(textView.getText()));
                    // The lookup hits only when a key in the map equals the Acc built from the row
                    // text.
                    Pwd fileContent = (Pwd) map.get(accountInfo);
                    // The first row with no password gets the wrong icon and ends the method at
                    // once. The activity then stays open, no result is set, and later rows keep
                    // whatever icons they had.
                    if (fileContent == null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.i_wrong);
                        return;
                    }
                    // Each Bundle maps one account value to its password value. The array follows
                    // row order, and its length equals the row count.
                    Bundle bundle = new Bundle();
                    bundle.putString(accountInfo.value, fileContent.value);
                    bundleArr[index] = bundle;
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.i_right);
                }
                // Callers read the result under RST_KEY with RESULT_OK. finish then closes
                // ChooseRemoteUsersActivity.
                Intent intent = new Intent();
                intent.putExtra("RST_KEY", bundleArr);
                chooseRemoteUsersActivity.setResult(Activity.RESULT_OK, intent);
                chooseRemoteUsersActivity.finish();
                break;
            }
            // The default mode reacts to a permission result on a MyBtStateView held in second,
            // with an enable-Bluetooth Intent in first.
            default: {
                Boolean granted = (Boolean) baseResultEntity;
                BluetoothAdapter bluetoothAdapter = BluetoothPermissions.getBluetoothAdapter();
                boolean isGranted = granted;
                MyBtStateView myBtStateView = (MyBtStateView) this.second;
                // On a grant, a local ACTION_BT_PERMISSION_CHANGE broadcast lets listeners
                // refresh. The Intent in first is started only while the adapter is still off.
                if (isGranted) {
                    int unusedFlag = MyBtStateView.STATE_UNUSED_FLAG;
                    Intent intent = new Intent("ACTION_BT_PERMISSION_CHANGE");
                    LocalBroadcastManager.getInstance(myBtStateView.getContext()).sendBroadcast(intent);
                    if (!bluetoothAdapter.isEnabled()) {
                        myBtStateView.getContext().startActivity((Intent) this.first);
                    }
                } else {
                    // On a denial the view only refreshes its own state.
                    int unusedFlag = MyBtStateView.STATE_UNUSED_FLAG;
                    myBtStateView.refreshState();
                }
                break;
            }
        }
    }

    /**
     * Both branches receive a permission Boolean they do not read. Mode 17 starts the Intent in
     * first through the activity's rxActivityResult and returns what that call returns.
     */
    @Override
    public Object apply(Object obj) throws IOException, DuplicateUserException {
        switch (this.mode) {
            case 17: {
                Boolean granted = (Boolean) obj;
                return ((BluetoothChooseDeviceActivity) this.second).rxActivityResult.startActivity((Intent) this.first);
            }
            // The default branch opens an RFCOMM socket to the BluetoothDevice in first, using
            // BluetoothPermissions.deviceUuid, and asks the server for its user list. IOException
            // from opening the socket or sending propagates to the caller.
            default: {
                Boolean granted = (Boolean) obj;
                BluetoothNewDeviceClientFetchActivity bluetoothNewDeviceClientFetchActivity = (BluetoothNewDeviceClientFetchActivity) this.second;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) this.first;
                int defaultMode = BluetoothNewDeviceClientFetchActivity.DEFAULT_MODE;
                UUID serviceUuid = BluetoothPermissions.deviceUuid;
                // The new client is published in BtHttpClient.instance and in the activity's
                // session before the query is sent. Any later call then finds a client and goes to
                // throwIllegalState with a fixed message instead of opening a second socket.
                if (BtHttpClient.instance == null) {
                    BtConnection socketWrapper = new BtConnection(bluetoothDevice.createRfcommSocketToServiceRecord(serviceUuid));
                    BtHttpClient btClient = new BtHttpClient(1);
                    btClient.connection = socketWrapper;
                    BtHttpClient.instance = btClient;
                    bluetoothNewDeviceClientFetchActivity.session = btClient;
                    // The path is resolved by the client, and send blocks until the server's
                    // response arrives.
                    String buildUrl = btClient.buildUrl("/query-users");
                    BtHttpRequest queryRequest = new BtHttpRequest(buildUrl);
                    BtResponseCmdClient query = btClient.connection.send(queryRequest);
                    // Only code 0 yields the user names, and 3002 raises DuplicateUserException.
                    // Every other code, including -1, raises ShouldNotRunHereException carrying the
                    // code and message.
                    int code = query.getC();
                    if (code == -1) {
                        throw new ShouldNotRunHereException(String.format("\u84dd\u7259\u670d\u52a1\u7aef\u672a\u77e5\u9519\u8bef.code:%d,msg:%s", Integer.valueOf(code), query.getM()));
                    }
                    if (code == 3002) {
                        throw new DuplicateUserException();
                    }
                    if (code == 0) {
                        // On code 0 the account list is read from the response and reduced to
                        // names by LoginHelper.namesOf.
                        return LoginHelper.namesOf(query.obtainList(Acc.class));
                    }
                    throw new ShouldNotRunHereException(String.format("\u84dd\u7259\u670d\u52a1\u7aef\u672a\u77e5\u9519\u8bef.code:%d,msg:%s", Integer.valueOf(code), query.getM()));
                }
                ThrowHelper.throwIllegalState("\u84dd\u7259\u5df2\u8fde\u63a5!");
                return null;
            }
        }
    }

    /**
     * Calls a method by name through reflection on the fragment in second: mode 9 calls
     * beginLoadData, and every other mode calls openSystemAlbum. Renaming either target method
     * breaks only at run time.
     */
    @Override
    public void onGranted() {
        switch (this.mode) {
            case 9:
                ClzUtil.invoke(this.second, "beginLoadData");
                break;
            default:
                ClzUtil.invoke(this.second, "openSystemAlbum");
                break;
        }
    }

    /**
     * first holds the permission names that were requested. Mode 9 hands them to a
     * PictureSelectorFragment, and every other mode to a PictureSelectorSystemFragment.
     */
    @Override
    public void onDenied() {
        switch (this.mode) {
            case 9:
                ((PictureSelectorFragment) this.second).handlePermissionDenied((String[]) this.first);
                break;
            default:
                ((PictureSelectorSystemFragment) this.second).handlePermissionDenied((String[]) this.first);
                break;
        }
    }

    /**
     * Drains the queue through poll. Each pass removes one element, and the loop ends when a poll
     * returns null or the queue reports empty right after a removal.
     */
    @Override
    public void clear() {
        while (true) {
            if (this.poll() != null && !this.isEmpty()) {
            } else {
                return;
            }
        }
    }

    /**
     * first is the LoadData this callback was created for, and second is the generator that
     * started it.
     */
    @Override
    public void onLoadFailed(Exception exc) {
        SourceGenerator sourceGenerator = (SourceGenerator) this.second;
        ModelLoader.LoadData loadRequest = (ModelLoader.LoadData) this.first;
        ModelLoader.LoadData loadRequest2 = sourceGenerator.activeRequest;
        // A result counts only while this request is still the generator's activeRequest, so a
        // callback from a request that has since been replaced is dropped.
        if (loadRequest2 != null && loadRequest2 == loadRequest) {
            SourceGenerator sourceGenerator2 = (SourceGenerator) this.second;
            ModelLoader.LoadData loadRequest3 = (ModelLoader.LoadData) this.first;
            FetchCallback fetchCallback = sourceGenerator2.callback;
            Key cacheKey = sourceGenerator2.cacheKey;
            DataFetcher dataFetcher = loadRequest3.fetcher;
            // A failure is reported under the generator's cacheKey, with the fetcher and its data
            // source.
            fetchCallback.onFailed(cacheKey, exc, dataFetcher, dataFetcher.getDataSource());
        }
    }

    /**
     * Uses the same stale-request check as onLoadFailed before it touches the generator.
     */
    @Override
    public void onDataReady(Object obj) {
        SourceGenerator sourceGenerator = (SourceGenerator) this.second;
        ModelLoader.LoadData loadRequest = (ModelLoader.LoadData) this.first;
        ModelLoader.LoadData loadRequest2 = sourceGenerator.activeRequest;
        if (loadRequest2 != null && loadRequest2 == loadRequest) {
            SourceGenerator sourceGenerator2 = (SourceGenerator) this.second;
            ModelLoader.LoadData loadRequest3 = (ModelLoader.LoadData) this.first;
            DiskCacheStrategy diskCacheStrategy = sourceGenerator2.helper.strategy;
            // Null data, or data the disk strategy will not cache for this source, goes straight
            // to the callback with the request's sourceKey and the generator's cacheKey.
            if (obj == null || !diskCacheStrategy.isDataCacheable(loadRequest3.fetcher.getDataSource())) {
                FetchCallback fetchCallback = sourceGenerator2.callback;
                Key sourceKey = loadRequest3.sourceKey;
                DataFetcher dataFetcher = loadRequest3.fetcher;
                fetchCallback.onReady(sourceKey, obj, dataFetcher, dataFetcher.getDataSource(), sourceGenerator2.cacheKey);
                return;
            }
            // Cacheable data is parked in pendingData, and the callback is asked to reschedule, so
            // the generator handles it on a later run rather than inside this callback.
            sourceGenerator2.pendingData = obj;
            sourceGenerator2.callback.reschedule(2);
        }
    }

    /**
     * The picker fragment in second gives up its adapter and drag listener through reflection on
     * its private fields mAdapter and mDragSelectTouchListener. An empty adapter list does
     * nothing.
     */
    public void toggleSelection(int position) {
        PictureSelectorFragment pictureSelectorFragment = (PictureSelectorFragment) this.second;
        ArrayList arrayList = ((PictureImageGridAdapter) ClzUtil.getField(pictureSelectorFragment, "mAdapter")).getData();
        if (arrayList.size() != 0 && position <= arrayList.size()) {
            LocalMedia mediaItem = (LocalMedia) arrayList.get(position);
            // The item's current selected state comes from the shared SelectorConfig's
            // selectedResult. confirmSelect toggles the item, and drag selection stays active
            // unless it returns -1.
            boolean contains = SelectorProviders.getInstance().getSelectorConfig().selectedResult.contains(mediaItem);
            ((SlideSelectTouchListener) ClzUtil.getField(pictureSelectorFragment, "mDragSelectTouchListener"))
                    .setActive(pictureSelectorFragment.confirmSelect(mediaItem, contains) != -1);
        }
    }

    /**
     * Mode 2 returns the strings held in first as a String array under
     * android.intent.extra.RETURN_RESULT. The MnemonicsEditActivity in second is then finished
     * with RESULT_OK.
     */
    @Override
    public void onConfirmed() {
        switch (this.mode) {
            case 2: {
                Intent intent = new Intent();
                ArrayList arrayList = (ArrayList) this.first;
                intent.putExtra("android.intent.extra.RETURN_RESULT", (String[]) arrayList.toArray(new String[arrayList.size()]));
                MnemonicsEditActivity mnemonicsEditActivity = (MnemonicsEditActivity) this.second;
                mnemonicsEditActivity.setResult(Activity.RESULT_OK, intent);
                mnemonicsEditActivity.finish();
                break;
            }
            default: {
                UrlEditActivity urlEditActivity = (UrlEditActivity) this.first;
                String url = (String) this.second;
                // Without "://" the scheme stays empty and the whole string is encoded.
                int indexOf = url.indexOf("://");
                String scheme = "";
                if (indexOf > -1) {
                    scheme = url.substring(0, indexOf + 3);
                    url = url.substring(indexOf + 3);
                }
                StringBuilder builder = android.support.v4.media.StringConcat.builderOf(scheme);
                Charset charset = StrUtil.CS_UTF8;
                String encoded;
                try {
                    // UTF-8 is a charset every Java platform must support, so the wrapping catch
                    // only satisfies the checked exception.
                    encoded = URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    throw new UnableToRunHereException(ex);
                }
                // The caret is then placed at the end of the new text.
                String result = builder.append(encoded).toString();
                ((ActUrlEditBinding) UrlEditActivity.getBinding(urlEditActivity)).urlText.setText(result);
                ((ActUrlEditBinding) UrlEditActivity.getBinding(urlEditActivity)).urlText.setSelection(result.length());
                break;
            }
        }
    }

    /**
     * Used by mode 20: returns the newest value stored under the key, or null if there is none. A
     * key seen before is released back to its pool because the map keeps the instance stored
     * earlier, while a new key gets a fresh entry that stays in the map even if it holds no
     * values.
     */
    public Object takeValue(Poolable poolable) {
        HashMap hashMap = (HashMap) this.second;
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(poolable);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(poolable);
            hashMap.put(poolable, linkedEntry);
        } else {
            poolable.release();
        }
        // unlink the entry, then relink it next to the head
        LinkedEntry next = linkedEntry.next;
        // The entry is unlinked and then relinked just before the head (at head.prev). removeLast
        // starts from head.next, so entries used here are the last ones it reaches.
        next.prev = linkedEntry.prev;
        linkedEntry.prev.next = next;
        LinkedEntry head = (LinkedEntry) this.first;
        linkedEntry.next = head;
        linkedEntry.prev = head.prev;
        linkedEntry.prev.next = linkedEntry;
        linkedEntry.next.prev = linkedEntry;
        // Values are taken last-in first-out: a list [a, b] returns b and keeps [a].
        ArrayList arrayList = linkedEntry.values;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            return linkedEntry.values.remove(size - 1);
        }
        return null;
    }

    /**
     * True when the consumer's node is also the producer's newest node, meaning no linked node is
     * waiting to be read.
     */
    @Override
    public boolean isEmpty() {
        return ((QueueNode) ((AtomicReference) this.second).get()) == ((QueueNode) ((AtomicReference) this.first).get());
    }

    /**
     * Mode 19 holds the activity through a SoftReference so this task does not keep it alive. The
     * result is null once the reference has been cleared, which startPreview reports as an error.
     */
    public Activity getActivity() {
        return (Activity) ((SoftReference) this.first).get();
    }

    /**
     * Used by mode 20: appends a value to the key's list. Duplicate values are kept. A new key is
     * linked right after the head and mapped, while a repeated key is released because the stored
     * instance stays in use.
     */
    public void putItem(Poolable poolable, Object obj) {
        HashMap hashMap = (HashMap) this.second;
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(poolable);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(poolable);
            LinkedEntry linkedEntry2 = (LinkedEntry) this.first;
            linkedEntry.next = linkedEntry;
            linkedEntry.next = linkedEntry2.next;
            linkedEntry.prev = linkedEntry2;
            linkedEntry2.next = linkedEntry;
            linkedEntry.next.prev = linkedEntry;
            hashMap.put(poolable, linkedEntry);
        } else {
            poolable.release();
        }
        // The value list is created lazily on the first put, which is why readers treat a null
        // list as size 0.
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList();
        }
        linkedEntry.values.add(obj);
    }

    /**
     * Same as putItem for mode 26, with ListKey keys and ListEntry entries.
     */
    public void putItemByKey(ListKey listKey, Object obj) {
        HashMap hashMap = (HashMap) this.second;
        ListEntry listEntry = (ListEntry) hashMap.get(listKey);
        if (listEntry == null) {
            listEntry = new ListEntry(listKey);
            ListEntry listEntry2 = (ListEntry) this.first;
            listEntry.next = listEntry;
            listEntry.next = listEntry2.next;
            listEntry.prev = listEntry2;
            listEntry2.next = listEntry;
            listEntry.next.prev = listEntry;
            hashMap.put(listKey, listEntry);
        } else {
            listKey.release();
        }
        if (listEntry.values == null) {
            listEntry.values = new ArrayList();
        }
        listEntry.values.add(obj);
    }

    /**
     * Used by mode 22. Each entry counts how many holders its key has, and this call drops one
     * hold. For example, a count of 2 becomes 1 and the entry stays, while a count of 1 becomes 0
     * and the entry leaves the map and goes back to the pool. A count already below 1, or a key
     * missing from the map, throws.
     */
    public void unlockKey(String str) {
        PoolItem lockEntry;
        synchronized (this) {
            Object found = ((HashMap) this.first).get(str);
            Preconditions.requireNonNullMessage(found, "Argument must not be null");
            lockEntry = (PoolItem) found;
            int holdCount = lockEntry.holdCount;
            if (holdCount < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lockEntry.holdCount);
            }
            lockEntry.holdCount = holdCount - 1;
            if (holdCount - 1 == 0) {
                PoolItem lockEntry2 = (PoolItem) ((HashMap) this.first).remove(str);
                // The entry removed from the map must be the one just found. Otherwise an
                // IllegalStateException names both entries and the key.
                if (lockEntry2.equals(lockEntry)) {
                    ((ListenerAdapter) this.second).release(lockEntry2);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + lockEntry2 + ", safeKey: " + str);
                }
            }
        }
        // The lock is released after leaving this object's monitor, so the bookkeeping under the
        // monitor stays short. lockEntry still refers to the entry even if it has already returned
        // to the pool.
        lockEntry.lock.unlock();
    }

    /**
     * Walks forward from head.next and returns the newest value of the first entry that has one.
     * Entries found empty are unlinked, removed from the map and have their keys released on the
     * way. After a full circle back to the head it returns null.
     */
    public Object removeLast() {
        LinkedEntry head = (LinkedEntry) this.first;
        LinkedEntry last = head.next;
        while (true) {
            boolean reachedHead = last.equals(head);
            Object key = last.key;
            Object removed = null;
            if (reachedHead) {
                return null;
            }
            ArrayList arrayList = last.values;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                removed = last.values.remove(size - 1);
            }
            if (removed != null) {
                return removed;
            }
            // entry is empty: unlink it and give its key back to the pool
            LinkedEntry next = last.next;
            // Unlinking only rewires the neighbours, so last.next still leads to the following
            // entry for the next pass.
            next.prev = last.prev;
            last.prev.next = next;
            ((HashMap) this.second).remove(key);
            ((Poolable) key).release();
            last = last.next;
        }
    }

    /**
     * Mode 18: second is the mode-19 task holding the activity and fragment references, and first
     * is the SelectorConfig. Fast repeated clicks are ignored. A missing activity, a missing image
     * engine (unless selectionMode is 3) or an empty list is reported instead of opening the
     * preview.
     */
    public void startPreview(ArrayList arrayList, int position, boolean displayDelete) {
        MultiTask multiTask = (MultiTask) this.second;
        SelectorConfig imageViewerConfig = (SelectorConfig) this.first;
        if (!DoubleUtils.isFastDoubleClick()) {
            Activity activity = multiTask.getActivity();
            if (activity != null) {
                Fragment fragment = null;
                if (imageViewerConfig.imageEngine == null && imageViewerConfig.selectionMode != 3) {
                    ErrorReporter.report("imageEngine is null,Please implement ImageEngine");
                } else if (arrayList.size() != 0) {
                    Intent intent = new Intent(activity, PictureSelectorTransparentActivity.class);
                    // The config's preview list is cleared and refilled, so it holds exactly the
                    // items passed to this call.
                    ArrayList arrayList2 = imageViewerConfig.selectedPreviewResult;
                    arrayList2.clear();
                    arrayList2.addAll(arrayList);
                    intent.putExtra("com.luck.picture.lib.external_preview", true);
                    intent.putExtra("com.luck.picture.lib.mode_type_source", 2);
                    intent.putExtra("com.luck.picture.lib.current_preview_position", position);
                    intent.putExtra("com.luck.picture.lib.external_preview_display_delete", displayDelete);
                    SoftReference softReference = (SoftReference) multiTask.second;
                    // The preview starts from the fragment when its reference still resolves, and
                    // from the activity otherwise.
                    if (softReference != null) {
                        fragment = (Fragment) softReference.get();
                    }
                    if (fragment != null) {
                        fragment.startActivity(intent);
                    } else {
                        activity.startActivity(intent);
                    }
                    // With the zoom effect both transitions fade in. Otherwise entry uses the
                    // style's activityEnterAnimation.
                    if (imageViewerConfig.isPreviewZoomEffect) {
                        activity.overridePendingTransition(R.anim.ps_anim_fade_in, R.anim.ps_anim_fade_in);
                    } else {
                        activity.overridePendingTransition(imageViewerConfig.selectorStyle.getWindowAnimationStyle().activityEnterAnimation, R.anim.ps_anim_fade_in);
                    }
                } else {
                    ErrorReporter.report("preview data is null");
                }
            } else {
                ErrorReporter.report("Activity cannot be null");
            }
        }
    }

    /**
     * A null element is reported and rejected with false.
     */
    @Override
    public boolean offer(Object obj) {
        if (obj != null) {
            QueueNode qNode = new QueueNode();
            qNode.value = obj;
            // The producer reference is swapped first and the old node is linked afterwards, so
            // each producer gets its own predecessor. Between the two steps a reader can see the
            // producer moved on while the link is still empty, which poll waits out.
            QueueNode previous = (QueueNode) ((AtomicReference) this.first).getAndSet(qNode);
            previous.lazySet(qNode);
            return true;
        }
        ErrorReporter.report("Null is not a valid element");
        return false;
    }

    /**
     * In every mode the completion goes to a MaybeObserver held in second.
     */
    @Override
    public void onComplete() {
        ((MaybeObserver) this.second).onComplete();
    }

    /**
     * Mode 7 forwards to the SingleObserver in second, mode 12 to the MaybeObserver in second, and
     * every other mode to the downstream SingleObserver in first.
     */
    @Override
    public void onError(Throwable th) {
        switch (this.mode) {
            case 7:
                ((SingleObserver) this.second).onError(th);
                return;
            case 12:
                ((MaybeObserver) this.second).onError(th);
                return;
            default:
                ((SingleObserver) this.first).onError(th);
                return;
        }
    }

    /**
     * Modes 7 and 12 forward the value to the observer in second.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.mode) {
            case 7:
                ((SingleObserver) this.second).onSuccess(obj);
                return;
            case 12:
                ((MaybeObserver) this.second).onSuccess(obj);
                return;
            // The default mode maps the value with the ThrowingFunction in second, and a null
            // result counts as a failure. Fatal errors are rethrown by Exceptions.throwIfFatal.
            // Any other throwable goes to onError, and the early return means the downstream gets
            // exactly one terminal event.
            default: {
                Object apply;
                try {
                    apply = ((ThrowingFunction) this.second).apply(obj);
                    ObjectHelper.requireNonNull(apply, "The mapper function returned a null value.");
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    onError(th);
                    return;
                }
                ((SingleObserver) this.first).onSuccess(apply);
                return;
            }
        }
    }

    /**
     * The consumer reference is advanced with a plain lazySet, so only one thread at a time may
     * poll.
     */
    @Override
    public Object poll() {
        AtomicReference atomicReference = (AtomicReference) this.second;
        QueueNode qNode = (QueueNode) atomicReference.get();
        QueueNode qNode2 = qNode.get();
        // When the next node is linked, its value is handed out and cleared, because that node
        // becomes the new empty head and must not keep the element reachable.
        if (qNode2 != null) {
            Object obj = qNode2.value;
            qNode2.value = null;
            atomicReference.lazySet(qNode2);
            return obj;
        } else if (qNode == ((AtomicReference) this.first).get()) {
            return null;
        } else {
            // a producer has claimed the slot but not linked the node yet
            do {
                qNode2 = qNode.get();
            } while (qNode2 == null);
            // Spinning ends once the producer stores its link; the element is then taken as above.
            Object value = qNode2.value;
            qNode2.value = null;
            atomicReference.lazySet(qNode2);
            return value;
        }
    }

    /**
     * Mode 0 stores the password tip from second in the session's store.
     */
    @Override
    public void run() {
        int currentMode = this.mode;
        int maxOrder = -1;
        switch (currentMode) {
            case 0:
                ((DbSession) this.first).store.setPassTips((String) this.second);
                return;
            // Mode 1 returns the new password from second under user_password and finishes
            // ChangePwdActivity with RESULT_OK.
            case 1: {
                Intent intent = new Intent();
                intent.putExtra("user_password", (String) this.second);
                ChangePwdActivity changePwdActivity = (ChangePwdActivity) this.first;
                changePwdActivity.setResult(Activity.RESULT_OK, intent);
                changePwdActivity.finish();
                return;
            }
            // Mode 5 adds the group named in second with a sort order one above the highest
            // existing one. Orders 0, 3 and 1 give 4, and no groups gives 0 because the maximum
            // starts at -1.
            case 5: {
                Activity activity = (Activity) this.first;
                try {
                for (GroupInfo groupInfo : (List<GroupInfo>) com.bumptech.glide.AppGlobals.getSession(activity).groupManager.target) {
                    if (groupInfo.sortOrder.intValue() > maxOrder) {
                        maxOrder = groupInfo.sortOrder;
                    }
                }
                EventDispatcher eventDispatcher = com.bumptech.glide.AppGlobals.getSession(activity).groupManager;
                String groupName = (String) this.second;
                maxOrder++;
                eventDispatcher.addGroup(activity, groupName, maxOrder);
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                }
                return;
            }
            // The default mode turns the account-to-password map in first into one Bundle per
            // entry, in the LinkedHashMap's insertion order. It returns them under RST_KEY and
            // finishes ChooseLocalUsersActivity with RESULT_OK.
            default: {
                ChooseLocalUsersActivity chooseLocalUsersActivity = (ChooseLocalUsersActivity) this.second;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.first;
                int defaultMode = ChooseLocalUsersActivity.DEFAULT_MODE;
                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    Acc accountInfo = (Acc) entry.getKey();
                    Pwd fileContent = (Pwd) entry.getValue();
                    Bundle bundle = new Bundle();
                    bundle.putString(accountInfo.value, fileContent.value);
                    arrayList.add(bundle);
                }
                Bundle[] bundleArr = (Bundle[]) arrayList.toArray(new Bundle[arrayList.size()]);
                Intent intent = new Intent();
                intent.putExtra("RST_KEY", bundleArr);
                chooseLocalUsersActivity.setResult(Activity.RESULT_OK, intent);
                chooseLocalUsersActivity.finish();
                return;
            }
        }
    }

    /**
     * Modes 20 and 26 list each entry as {key:count}, walking from head.prev backwards to the
     * head. Two entries give "GroupedLinkedMap( {k1:2}, {k2:0} )". Other modes use
     * Object.toString.
     */
    @Override
    public String toString() {
        switch (this.mode) {
            case 20: {
                StringBuilder sb2 = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry linkedEntry = (LinkedEntry) this.first;
                LinkedEntry linkedEntry2 = linkedEntry.prev;
                boolean hasEntries = false;
                while (!linkedEntry2.equals(linkedEntry)) {
                    hasEntries = true;
                    sb2.append('{');
                    sb2.append(linkedEntry2.key);
                    sb2.append(':');
                    ArrayList arrayList = linkedEntry2.values;
                    sb2.append(arrayList != null ? arrayList.size() : 0);
                    sb2.append("}, ");
                    linkedEntry2 = linkedEntry2.prev;
                }
                // Drops the ", " left after the last entry. An empty map prints "GroupedLinkedMap(
                // )".
                if (hasEntries) {
                    sb2.delete(sb2.length() - 2, sb2.length());
                }
                sb2.append(" )");
                return sb2.toString();
            }
            case 26: {
                StringBuilder sb3 = new StringBuilder("GroupedLinkedMap( ");
                ListEntry listEntry = (ListEntry) this.first;
                ListEntry listEntry2 = listEntry.prev;
                boolean hasEntries = false;
                while (!listEntry2.equals(listEntry)) {
                    hasEntries = true;
                    sb3.append('{');
                    sb3.append(listEntry2.key);
                    sb3.append(':');
                    ArrayList arrayList2 = listEntry2.values;
                    sb3.append(arrayList2 != null ? arrayList2.size() : 0);
                    sb3.append("}, ");
                    listEntry2 = listEntry2.prev;
                }
                if (hasEntries) {
                    sb3.delete(sb3.length() - 2, sb3.length());
                }
                sb3.append(" )");
                return sb3.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Takes second before first. The boolean is not read.
     */
    public MultiTask(Object second, Object first, int mode, boolean ignored) {
        this.mode = mode;
        this.second = second;
        this.first = first;
    }

    /**
     * Stores both slots as given. Modes that expect their slots prebuilt by the int-only
     * constructor must not be created here.
     */
    public MultiTask(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 19 starts with an empty fragment reference, so startPreview falls back to the activity
     * until that reference holds a fragment.
     */
    public MultiTask(Activity activity) {
        this.mode = 19;
        this.first = new SoftReference(activity);
        this.second = new SoftReference(null);
    }

    /**
     * Mode 18 gets a fresh SelectorConfig that is added to ActionHandler's shared list. The zoom
     * effect starts off, so startPreview uses the style's enter animation.
     */
    public MultiTask(MultiTask multiTask) {
        this.mode = 18;
        this.second = multiTask;
        SelectorConfig imageViewerConfig = new SelectorConfig();
        this.first = imageViewerConfig;
        ((LinkedList) ActionHandler.getInstance().target).add(imageViewerConfig);
        imageViewerConfig.isPreviewZoomEffect = false;
    }

    /**
     * Mode 13: the picker's crop engine (first: the folder for the crops, second: the CropOptions).
     * Built as uCrop does it (mode 25 holds the input and output uris in its bundle): one picture
     * goes to UCropActivity, several to UCropMultipleActivity, started from the picker's fragment.
     */
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // A mode-25 task supplies an empty Intent and a Bundle already holding the input and
        // output uris.
        MultiTask crop = new MultiTask(srcUri, destinationUri);
        Bundle options = (Bundle) crop.second;
        // The crop options are copied first, so the output folder put next replaces any value they
        // held under the same key.
        options.putAll(((app.crop.CropOptions) this.second).extras);
        options.putString("com.yalantis.ucrop.CropOutputDir", (String) this.first);
        // Only a list of more than one path selects the multi-picture screen and is passed along.
        // A null or single-item list uses the single screen.
        boolean multiple = dataSource != null && dataSource.size() > 1;
        if (multiple) {
            options.putStringArrayList("com.yalantis.ucrop.CropTotalDataSource", dataSource);
        }
        Intent intent = (Intent) crop.first;
        // requireActivity throws when the fragment is not attached to an activity.
        intent.setClass(fragment.requireActivity(), multiple ? com.yalantis.ucrop.UCropMultipleActivity.class : com.yalantis.ucrop.UCropActivity.class);
        intent.putExtras(options);
        // The crop result comes back to this fragment with the same requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Mode 25: the input and output uris go into the Bundle in second. The Intent in first has no
     * target yet; onStartCrop sets its class and extras.
     */
    public MultiTask(Uri uri, Uri uri2) {
        this.mode = 25;
        this.first = new Intent();
        Bundle bundle = new Bundle();
        this.second = bundle;
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", uri2);
    }
}
