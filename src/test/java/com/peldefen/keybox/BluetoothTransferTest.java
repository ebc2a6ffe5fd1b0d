/*
 * Drives the app's Bluetooth transfer screens end to end under Robolectric: a transfer link opens
 * the role chooser, the sender screen picks the bonded phone and an account, and send waits for
 * the sender's socket before handing it to a Peer. One peer crosses the sender's streams with a
 * listening receiver screen in the same process through pump threads. The other peer, StandInPeer,
 * records the sender's bytes and answers each request itself, so that replay can later feed those
 * bytes to a receiver. App state that lives in statics is set in newProcess and cleared in
 * endProcess around each test.
 */
package com.peldefen.keybox;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;

import com.alibaba.fastjson2.JSON;
import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothNewDeviceServerActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothOldDeviceClientActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1NewDeviceServerBinding;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1OldDeviceClientBinding;
import com.peldefen.keybox.bluetooth.databinding.ActBluetoothChooseDeviceBinding;
import com.peldefen.keybox.bluetooth.databinding.ViewChooseLocalUsersItemBinding;
import com.peldefen.keybox.bluetooth.inner.http.BtAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.bluetooth.conn.BluetoothObjectInputStream;
import app.bluetooth.conn.ObjectCodec;
import app.crypto.key.AesKeySpec;
import app.device.BluetoothPermissions;
import app.keybox.db.DbManager;
import app.keybox.db.DbPwdMapper;
import app.keybox.db.ImportPwdTask;
import app.keybox.util.BackupUtils;
import app.model.PasswordEntry;
import app.util2.PackageUtils;
import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.android.bluetooth.http.response.BtResponse;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdClient;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdServer;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bluetooth transfer (J4 send, J5 receive) from Login's transfer link. Robolectric's Bluetooth
 * shadows are the radio: a bonded phone, the server socket's incoming connection, and socket
 * streams joined by a cable; where the other phone's code can't run here, a stand-in peer.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTransferTest {
    /**
     * The same password is registered, used to open the account database in addEntry and typed
     * into the sender's user chooser, so all three uses have to agree.
     */
    static final String PASS = "secret12";

    /** The new process's context where the app keeps it statically. */
    @Before
    public void newProcess() {
        // App code reads its context from this static, so it is set before each test.
        app.util.AppUtils.appContext = RuntimeEnvironment.getApplication();
    }

    /** Robolectric keeps statics from test to test; the app's one-time start-up expects a new process. */
    @After
    public void endProcess() throws Exception {
        Accounts.endProcess();
        // Cleared so the next test does not pick up this test's instance.
        app.bluetooth2.BluetoothStateManager.instance = null;
    }

    /** Sender and receiver joined on one phone: the receiver has alice already and refuses her with the code's error. */
    @Test
    public void receiverRefusesUserItHas() throws Exception {
        // register waits until the account exists, so the sender's user chooser can list alice.
        register("alice");
        // Called before the sender screen opens, so the device chooser has the bonded phone as its
        // first row.
        BluetoothDevice peer = pairedPhone();
        addEntry("alice", PASS, "Mail");
        BluetoothNewDeviceServerActivity rx = receiver(Accounts.loginScreen());
        BluetoothOldDeviceClientActivity tx = sender(Accounts.loginScreen(), R.id.btn_bt_transfer, peer);
        send(tx, socket -> {
            // deviceConnected makes the listening server socket accept a connection from peer and
            // returns the accepted socket. The two pumps then cross the streams: what the sender
            // writes reaches the receiver's input, and what the receiver writes reaches the
            // sender's input.
            BluetoothSocket in = shadowOf(rx.serverConnection.serverSocket).deviceConnected(peer);
            pump(shadowOf(socket).getOutputStreamSink(), shadowOf(in).getInputStreamFeeder());
            pump(shadowOf(in).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        });
        ActBluetooth1OldDeviceClientBinding b = (ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(tx);
        System.out.println("refuse: sender shows " + Host.texts(tx) + "; receiver users " + com.bumptech.glide.AppHelpers.getAccountHistory());
        // The sender shows the refusal on the with-settings checkbox, naming the user, and the
        // receiver's account list still holds alice once.
        assertTrue(b.cbWithSettingsError.getText().toString().contains("alice"));
        assertEquals(List.of(new Acc("alice")), com.bumptech.glide.AppHelpers.getAccountHistory());
    }

    /**
     * alice (an entry in a group she made, one in the default group) sent with her settings from the
     * My tab; the other phone, a store without alice (she is deleted here once the send is taken),
     * receives and restores her: its account list has her, and she logs in there to her entries.
     */
    @Test
    public void sendThenReceiveOnAnotherStore() throws Exception {
        Accounts.register("alice", PASS);
        MainActivity m = (MainActivity) Accounts.login("alice", PASS);
        EntriesTest.add(m, "Mail", "alice@example.com", "Pw-123456");
        addInNewGroup(m, "Work", "Bank");
        BluetoothDevice peer = pairedPhone();
        m.findViewById(R.id.nav_my).performClick();
        Host.idle();
        BluetoothOldDeviceClientActivity tx = sender(m, R.id.to_bt_transfer, peer);
        ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(tx)).cbWithSettings.setChecked(true);
        StandInPeer taken = new StandInPeer();
        // taken::answer keeps every byte the sender writes, so the same bytes can be replayed into
        // a receiver once alice is gone from this store.
        send(tx, taken::answer);
        ((FrgMyAvatarView) m.findViewById(R.id.avatar_view)).binding.idAvatarLayout.performClick();
        Activity settings = Host.next();
        settings.findViewById(R.id.menu_delete_user).performClick();
        Host.idle();
        AlertDialog warn = (AlertDialog) Host.dialog();
        ((EditText) warn.findViewById(R.id.et)).setText("alice");
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Must be empty, so that the account list read after the replay shows only what the
        // receiver restored.
        List<Acc> before = com.bumptech.glide.AppHelpers.getAccountHistory();

        BluetoothNewDeviceServerActivity rx = receiver(Accounts.loginScreen());
        // The receiver takes the recorded bytes through a fresh accepted socket; each "0" code
        // means the receiver accepted that request.
        List<String> codes = replay(taken.sent.toByteArray(), shadowOf(rx.serverConnection.serverSocket).deviceConnected(peer));
        List<Acc> after = com.bumptech.glide.AppHelpers.getAccountHistory();
        MainActivity there = (MainActivity) Accounts.login("alice", PASS);
        List<String> entries = EntriesTest.dbNames(there);
        // groupOf gives an entry's group id and group turns an id into its name, so Bank should be
        // in Work and Mail in group 1.
        String bankGroup = EntriesTest.group(there, EntriesTest.groupOf(there, "Bank"));
        String mailGroup = EntriesTest.group(there, EntriesTest.groupOf(there, "Mail"));
        System.out.println("round trip: sent " + taken.paths + " (error " + taken.error + "); users before " + before + ", answers " + codes
            + ", users after " + after + "; alice there has " + entries + ", Bank in " + bankGroup + ", Mail in " + mailGroup);
        assertNull(taken.error);
        assertTrue(before.isEmpty());
        assertEquals(List.of("0", "0", "0"), codes);
        assertEquals(List.of(new Acc("alice")), after);
        assertEquals(2, entries.size());
        assertTrue(entries.contains("Mail") && entries.contains("Bank"));
        assertEquals("Work", bankGroup);
        assertEquals(EntriesTest.group(there, 1), mailGroup);
    }

    /** A request whose caller set its own headers reaches the receiving side with its content type. */
    @Test
    public void ownHeadersKeepContentType() throws Exception {
        // The URI host matches the address that pairedPhone gives the bonded device.
        BtHttpRequest sent = new BtHttpRequest("bthttps://11:22:33:44:55:66/upload-all");
        // An assigned headers map, even an empty one, is what makes this the caller-set headers
        // case.
        sent.headers = new HashMap();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        sent.writeExternal(out);
        BtHttpRequest got = new BtHttpRequest();
        // The bytes are read back through the same stream type the receiving side uses, with a
        // cache directory as its second argument.
        got.readExternal(new BluetoothObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()), RuntimeEnvironment.getApplication().getCacheDir()));
        assertEquals(sent.contentType, got.contentType);
    }

    /** Permission refused: no role screen. Adapter off: the state view asks to enable; the chooser leads to the settings. */
    @Test
    public void permissionRefusedAndAdapterOff() throws Exception {
        // pairedPhone has not run, so the connect permission is not granted yet and tapping the
        // new-device role has to ask for it.
        Activity cs = open(Accounts.loginScreen(), R.id.btn_bt_transfer);
        cs.findViewById(R.id.btn_new_device).performClick();
        Host.idle();
        ShadowActivity.PermissionsRequest ask = shadowOf(cs).getLastRequestedPermission();
        Accounts.lastForResult(cs); // the system's permission screen
        // Denies the request, passing back its own request code and permissions as the system
        // would.
        cs.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Host.idle();
        // Null here means no role screen was opened after the denial.
        Intent afterDeny = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // The permission is now granted but the adapter is off, so the old-device role opens and
        // its state view shows the off state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothPermissions.getBluetoothAdapter()).setEnabled(false);
        cs.findViewById(R.id.btn_old_device).performClick();
        Host.idle();
        BluetoothOldDeviceClientActivity tx = (BluetoothOldDeviceClientActivity) Host.next();
        ActBluetooth1OldDeviceClientBinding b = (ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(tx);
        List<String> offTexts = Host.texts(b.myBtStateView);
        b.myBtStateView.binding.btSetting.performClick();
        Host.idle();
        Intent enable = null;
        // Drains every started activity and keeps the last one, which should be the request to
        // enable the adapter.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) enable = i;
        b.chooseDeviceArrow.performClick();
        Host.idle();
        // The chooser is built from the intent the sender screen started for a result.
        Activity chooser = Accounts.build(Accounts.lastForResult(tx)).get();
        ((ActBluetoothChooseDeviceBinding) BluetoothChooseDeviceActivity.getBindingForScan((BluetoothChooseDeviceActivity) chooser)).cantFindDevice.performClick();
        Host.idle();
        Intent settings = Accounts.lastForResult(chooser);
        System.out.println("denied: started " + afterDeny + "; adapter off shows " + offTexts + ", taps to " + enable + " and " + settings);
        assertNull(afterDeny);
        assertTrue(offTexts.contains("蓝牙已关闭") && offTexts.contains("开启蓝牙"));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
    }

    // ---- the host's part ----

    /** A bonded classic phone, with the connect permission granted. */
    static BluetoothDevice pairedPhone() throws IOException {
        // Granted first, because the adapter and device calls below are made under the connect
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothPermissions.getBluetoothAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice d = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(d).setName("Peer phone");
        shadowOf(d).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(d).setBondState(BluetoothDevice.BOND_BONDED);
        // BluetoothClass has no public constructor taking class bits, so it is built by reflection
        // with the major class PHONE.
        shadowOf(d).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
            ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.PHONE)));
        // The only bonded device, so the chooser's first row, which sender taps, is this phone.
        shadowOf(adapter).setBondedDevices(Collections.singleton(d));
        // Robolectric hands out one client socket, without its remote device: the radio's part.
        ReflectionHelpers.setField(d.createRfcommSocketToServiceRecord(BluetoothPermissions.deviceUuid), "mDevice", d);
        return d;
    }

    /** Accounts.register, given the time that a first register in the JVM takes to finish. */
    static void register(String name) throws Exception {
        Accounts.loginScreen();
        Host.firstDeviceKey();
        Activity reg = Accounts.register(name, PASS);
        // Waits until the account appears or the register screen finishes, whichever comes first.
        Host.waitFor(() -> com.bumptech.glide.AppHelpers.getAccountHistory().contains(new Acc(name)) || reg.isFinishing());
    }

    /** An entry saved in the account's database the way the edit screen's save task does it (off the main thread). */
    static void addEntry(String user, String pass, String title) throws Exception {
        // A one-slot array carries the worker thread's failure out to the caller, where it is
        // rethrown after join so that the test fails.
        Throwable[] err = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                // The database is opened with the user name and the encrypted password bytes, so
                // pass must be the password the account was registered with.
                DbManager db = new DbManager(user, BackupUtils.encryptItemBytes(new Pwd(pass)));
                try {
                    PasswordEntry e = new PasswordEntry();
                    e.title = title;
                    e.groupId = 1; // the default group that the new account has
                    e.account = "me@example.com";
                    e.password = "p4ss";
                    // The mapped entry is inserted by ImportPwdTask inside one Room transaction.
                    db.getRoomDb().runInTransaction(new ImportPwdTask(db, db.getRoomDb().getQaDao(), DbPwdMapper.toDbPwd(e)));
                } finally {
                    // Closed in finally, so the database is released even when the insert throws.
                    db.close();
                }
            } catch (Throwable e) {
                err[0] = e;
            }
        });
        t.start();
        // Joined before checking err, so the entry is saved, or its failure known, before the
        // caller goes on.
        t.join();
        if (err[0] != null) throw new AssertionError(err[0]);
    }


    /** Main menu add, a new group made and chosen in the form's group chooser, the form saved. */
    static void addInNewGroup(MainActivity m, String group, String name) throws Exception {
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = EntriesTest.bind(e);
        b.groupChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        // The group chooser was started for a result by the form, and its controller is fetched
        // here.
        ActivityController<? extends Activity> gc = EntriesTest.forResult(e);
        gc.get().findViewById(R.id.id_add_layout).performClick();
        Host.idle();
        EntriesTest.prompt(group);
        RadioGroup rg = gc.get().findViewById(R.id.radio_group);
        // Checks the radio button whose text equals the new group's name; with two equal names,
        // the later one stays checked.
        for (int i = 0; i < rg.getChildCount(); i++)
            if (group.contentEquals(((TextView) rg.getChildAt(i)).getText())) rg.check(rg.getChildAt(i).getId());
        EntriesTest.back(e, gc);
        b.nameEdit.setText(name);
        b.accountEdit.setAcc("alice01");
        b.passwordEdit.binding.passwordEdit.setText("Bk-987654");
        EntriesTest.save(e);
    }

    /**
     * Taps a view in from, runs the main looper, and returns the activity that Host.next gives for
     * the tap.
     */
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Host.idle();
        return Host.next();
    }

    static BluetoothNewDeviceServerActivity receiver(Activity login) throws Exception {
        Activity cs = open(login, R.id.btn_bt_transfer);
        BluetoothNewDeviceServerActivity rx = (BluetoothNewDeviceServerActivity) open(cs, R.id.btn_new_device);
        ActBluetooth1NewDeviceServerBinding b = (ActBluetooth1NewDeviceServerBinding) BluetoothNewDeviceServerActivity.getBindingForLog(rx);
        b.btnStartListen.performClick();
        Host.idle();
        // Callers read rx.serverConnection.serverSocket as soon as this returns, so the receiver
        // must already be listening.
        assertEquals("等待旧设备连接中", b.txtStatus.getText().toString());
        return rx;
    }

    /** The sender screen, from the transfer link of a screen, with the bonded phone and alice (typed password) chosen. */
    static BluetoothOldDeviceClientActivity sender(Activity from, int link, BluetoothDevice peer) throws Exception {
        Activity cs = open(from, link);
        BluetoothOldDeviceClientActivity tx = (BluetoothOldDeviceClientActivity) open(cs, R.id.btn_old_device);
        ActBluetooth1OldDeviceClientBinding b = (ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(tx);

        b.chooseDeviceArrow.performClick();
        Host.idle();
        Intent ask = Accounts.lastForResult(tx);
        Activity chooser = Accounts.build(ask).get();
        ViewGroup wrap = ((ActBluetoothChooseDeviceBinding) BluetoothChooseDeviceActivity.getBindingForScan((BluetoothChooseDeviceActivity) chooser)).btDeviceWrap;
        wrap.getChildAt(0).performClick();
        // Robolectric does not pass one activity's result to another, so the chooser's result code
        // and intent are handed to the sender by hand.
        shadowOf(tx).receiveResult(ask, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Host.idle();
        assertEquals(peer, b.chooseDeviceArrow.getTag());

        b.chooseUserArrow.performClick();
        Host.idle();
        ask = Accounts.lastForResult(tx);
        // No intent means the user chooser never started; the error lists the accounts and the
        // text of any dialog shown instead.
        if (ask == null) {
            Dialog d = Host.dialog();
            throw new AssertionError("no user chooser: users " + com.bumptech.glide.AppHelpers.getAccountHistory() + " dialog " + (d == null ? null : Host.texts(d.getWindow().getDecorView())));
        }
        Activity users = Accounts.build(ask).get();
        // The first row of the account list, which is alice in these tests.
        ViewChooseLocalUsersItemBinding row = ViewChooseLocalUsersItemBinding.bind(((ViewGroup) users.findViewById(R.id.accounts_wrap)).getChildAt(0));
        row.password.setText(PASS);
        users.findViewById(R.id.ok).performClick();
        // The result is read only after the users screen is finishing, once ok has set it.
        Host.waitFor(users::isFinishing);
        shadowOf(tx).receiveResult(ask, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        Host.idle();
        assertEquals("alice", b.txtUsers.getText().toString());
        return tx;
    }

    /**
     * Given the sender's open client socket; an implementation starts its own threads on the
     * socket's streams and returns, since send goes on waiting afterwards.
     */
    interface Peer {
        void attach(BluetoothSocket senderSocket) throws Exception;
    }

    /** Taps send; once the sender's socket is open, the peer takes its other end; waits for the send to end. */
    static void send(BluetoothOldDeviceClientActivity tx, Peer peer) throws Exception {
        ActBluetooth1OldDeviceClientBinding b = (ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(tx);
        b.btnSend.performClick();
        // A false from waitFor means the connection never appeared; the error shows the device
        // field's error, the screen's texts and any dialog.
        if (!Host.waitFor(() -> tx.serverConnection != null)) {
            Dialog d = Host.dialog();
            throw new AssertionError("no connection: " + b.txtDevices.getError() + " " + Host.texts(tx) + " dialog " + (d == null ? null : Host.texts(d.getWindow().getDecorView())));
        }
        peer.attach(tx.serverConnection.connection.socket);
        // The send counts as done once the connection is cleared and the loading dialog is gone.
        Host.waitFor(() -> tx.serverConnection == null && tx.loadingHelper.dialog == null);
        Host.idle();
    }

    /**
     * Copies one direction of the cable on a daemon thread, so a stuck read cannot keep the JVM
     * alive.
     */
    static void pump(InputStream in, OutputStream out) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                // Stops when read returns -1 at end of stream, or 0; each chunk is flushed at
                // once, so 512 bytes read are seen by the far side before the next read.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
                // the other end closed
            } finally {
                try {
                    // Closing out gives the far reader an end of stream once this side ends.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }, "bt-cable");
        t.setDaemon(true);
        t.start();
    }

    /** Writes what a sender sent into the receiver's socket and returns the code of each answer. */
    static List<String> replay(byte[] sent, BluetoothSocket in) throws Exception {
        // The write runs on its own thread so this thread can read answers at the same time; the
        // try-with-resources closes the feeder, ending the receiver's input after the last byte.
        Thread w = new Thread(() -> {
            try (OutputStream o = shadowOf(in).getInputStreamFeeder()) {
                o.write(sent);
            } catch (IOException ignored) {
            }
        }, "bt-replay");
        w.setDaemon(true);
        w.start();
        // Reads what the receiver writes back on its socket.
        BluetoothObjectInputStream answers = new BluetoothObjectInputStream(shadowOf(in).getOutputStreamSink(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "replay"));
        List<String> codes = new ArrayList<>();
        // Three answers, one per request; StandInPeer also answered exactly three requests, so the
        // recording holds three.
        for (int i = 0; i < 3; i++) {
            BtResponse r = new BtResponse();
            // No key is given to this codec, unlike StandInPeer's responses, whose codec uses each
            // request's key.
            r.codec = new ObjectCodec(null);
            r.readExternal(answers);
            BtResponseCmdClient c = new BtResponseCmdClient(JSON.parseObject(r.json));
            // Code 0 becomes "0"; any other code becomes code and message, so code 5 with message
            // "exists" gives "5:exists".
            codes.add(c.getC() == 0 ? "0" : c.getC() + ":" + c.getM());
        }
        return codes;
    }

    /**
     * The other phone where Robolectric has none: keeps the bytes the sender wrote and answers
     * each request as a receiver that takes the user (version, can-sync true, upload done).
     */
    static final class StandInPeer {
        /**
         * Every byte the answer thread reads from the sender, in order; paths holds each request's
         * URI path.
         */
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        final List<String> paths = new ArrayList<>();
        /**
         * Volatile because the answer thread writes it and the test thread reads it.
         */
        volatile Throwable error;

        void answer(BluetoothSocket socket) {
            Thread t = new Thread(() -> {
                try {
                    // Copies each byte read into sent, so sent holds exactly what the three
                    // requests consumed and nothing after them.
                    InputStream tee = new FilterInputStream(shadowOf(socket).getOutputStreamSink()) {
                        @Override
                        public int read() throws IOException {
                            int b = super.read();
                            // -1 marks end of stream and is not recorded.
                            if (b >= 0) sent.write(b);
                            return b;
                        }

                        @Override
                        public int read(byte[] b, int off, int len) throws IOException {
                            int n = super.read(b, off, len);
                            if (n > 0) sent.write(b, off, n);
                            return n;
                        }
                    };
                    ObjectOutputStream out = new ObjectOutputStream(shadowOf(socket).getInputStreamFeeder());
                    // ObjectOutputStream writes its stream header when built; the flush sends it
                    // at once, so a reader on the sender side waiting for that header is not
                    // blocked.
                    out.flush();
                    BluetoothObjectInputStream in = new BluetoothObjectInputStream(tee, new File(RuntimeEnvironment.getApplication().getCacheDir(), "standin"));
                    BtAppInfo info = new BtAppInfo();
                    // The version code reported is this app's own.
                    info.appVer = PackageUtils.getVersionCode();
                    info.platform = "android";
                    // Each answer goes to the request read in the same turn of the loop: info
                    // first, then true, then null; a fourth request would not be read.
                    for (Object answer : new Object[]{info, true, null}) {
                        BtHttpRequest r = new BtHttpRequest();
                        r.readExternal(in);
                        paths.add(r.uri.getPath());
                        BtResponse resp = new BtResponse();
                        resp.uri = r.uri;
                        resp.body = r.key;
                        // The response codec is keyed with the request's own key in CBC mode.
                        resp.codec = new ObjectCodec(new AesKeySpec(r.key, AesKeySpec.MODE_CBC));
                        resp.setBody(new BtResponseCmdServer(answer));
                        resp.writeExternal(out);
                    }
                } catch (Throwable e) {
                    // Any failure is kept for the test to check; sendThenReceiveOnAnotherStore
                    // asserts it stays null.
                    error = e;
                }
            }, "bt-stand-in");
            // Daemon, so a thread still waiting for a request cannot keep the JVM running.
            t.setDaemon(true);
            t.start();
        }
    }
}
