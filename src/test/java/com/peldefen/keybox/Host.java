package com.peldefen.keybox;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import softkeystore.AndroidKeyStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/** The host's part under Robolectric: the launcher tap, the screens that start, the main looper. */
public final class Host {
    private Host() {
    }

    /** Starts the manifest's launcher activity as a launcher tap does, with the phone's key store. */
    public static Activity launch() throws Exception {
        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(ri.activityInfo.packageName, ri.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** The start: the launcher, the privacy dialog accepted, then the screen that the app opens. */
    public static Activity toLogin() throws Exception {
        launch();
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            idle();
            next = next();
        }
        return next;
    }

    /**
     * Robolectric installs the app with no signing certificate. The piracy check takes that as an
     * error and lets the app run (as written), but the first device-key request stores the new key
     * and then fails on backing it up with the certificate's public key. This makes that first
     * request, as the app's first use of the key would; later requests read the stored key.
     */
    public static void firstDeviceKey() {
        try {
            app.keybox.util.DeviceKeyProvider.getDeviceKey();
        } catch (NullPointerException unsignedHost) {
            System.out.println("first device key: " + unsignedHost);
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Runs the main looper until the background work that the screens started has come back. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    /** Starts the screen that the app asked for last, as the system would. */
    public static Activity next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) intent = i;
        return intent == null ? null : start(intent);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts that a screen shows, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("[" + h + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
