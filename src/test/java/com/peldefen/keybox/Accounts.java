package com.peldefen.keybox;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.android.activities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Accounts as a user makes them: the launcher, Login's register link, the register form, the login form. */
public final class Accounts {
    private Accounts() {
    }

    private static Activity login;

    /** The login screen of this run: from the launcher with the privacy accepted on first start. */
    public static Activity loginScreen() throws Exception {
        if (login != null && !login.isFinishing() && login.getApplication() == RuntimeEnvironment.getApplication()) return login;
        login = null;
        Activity a = Host.launch();
        Dialog d = Host.dialog();
        if (d instanceof AlertDialog && d.isShowing()) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && !(a instanceof LoginActivity); i++) {
            Host.idle();
            Activity n = Host.next();
            if (n != null) a = n;
        }
        if (!(a instanceof LoginActivity)) throw new AssertionError("launcher did not reach login: " + a);
        d = Host.dialog(); // the login's "do not uninstall" tips: the user reads and closes them
        if (d instanceof AlertDialog && d.isShowing()) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        lastForResult(a);
        Host.firstDeviceKey();
        return login = a;
    }

    /**
     * Login's register link, the form filled and sent, the code's register task. Returns the login
     * screen once the form closed, or the screen that stays (the form, or login with a dialog).
     */
    public static Activity register(String name, String password) throws Exception {
        return register(name, password, password);
    }

    public static Activity register(String name, String password, String confirm) throws Exception {
        return register(name, password, confirm, null);
    }

    /** The same with a password tip typed in. */
    public static Activity register(String name, String password, String confirm, String tips) throws Exception {
        Activity l = loginScreen();
        l.findViewById(R.id.btn_register).performClick();
        Host.idle();
        Intent sent = lastForResult(l);
        if (sent == null) return l; // refused before the form opens (user-count dialog)
        form = build(sent);
        formIntent = sent;
        if (tips != null) type(form.get(), R.id.et_pass_tips, tips);
        return send(name, password, confirm);
    }

    private static ActivityController<? extends Activity> form;
    private static Intent formIntent;

    /** Fills the open register form and sends it, as the user does again after a refusal. */
    public static Activity send(String name, String password, String confirm) throws Exception {
        Activity reg = form.get();
        type(reg, R.id.et_name, name);
        type(reg, R.id.et_password, password);
        type(reg, R.id.et_password2, confirm);
        CompoundButton cb = reg.findViewById(R.id.cb_privacy).findViewById(R.id.cb);
        if (!cb.isChecked()) cb.performClick();
        reg.findViewById(R.id.btn_ok).performClick();
        Host.idle();
        Dialog tips = Host.dialog();
        if (tips == null || !tips.isShowing() || tips.findViewById(R.id.btn_register) == null) return reg; // the form refused
        // The tips dialog lets the user go on after its countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        tips.findViewById(R.id.btn_register).performClick();
        Host.waitFor(reg::isFinishing);
        if (!reg.isFinishing()) return reg;
        shadowOf(login).receiveResult(formIntent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        form.pause().stop().destroy();
        form = null;
        Host.idle();
        return login;
    }

    /**
     * Robolectric keeps statics from test to test, while the app's start-up and its caches expect a new
     * process: a test that starts the app more than once in a class ends each test with this.
     */
    public static void endProcess() throws Exception {
        for (Class<?> k : new Class<?>[]{com.bumptech.glide.AppHelpers.class, com.bumptech.glide.AppGlobals.class, prefs.PreferenceStore.class}) {
            for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        me.jzn.alib.ALib.frwInited = false;
        com.luck.picture.lib.app.PictureAppMaster.getInstance().setApp(null);
        app.util.AppUtils.sharedPrefs = null;
        login = null;
        form = null;
    }

    /** Fills the login screen and taps login: the MainActivity that opens, or the screen that stays. */
    public static Activity login(String name, String password) throws Exception {
        Activity l = loginScreen();
        ((TextView) l.findViewById(R.id.tv_name)).setText(name);
        type(l, R.id.et_password, password);
        l.findViewById(R.id.btn_login).performClick();
        Activity next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            Host.idle();
            next = Host.next();
        }
        if (next == null) return l;
        login = null;
        return next;
    }

    /** The main screen's My tab and its row with this text, tapped: the screen that the row opens. */
    public static Activity my(Activity main, String row) throws Exception {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_my);
        Host.idle();
        lastForResult(main); // the starts that came before are done with
        return InfoPagesTest.tap(main, InfoPagesTest.find(main.getWindow().getDecorView(), row));
    }

    /** Types into a plain field or into the field inside a password layout. */
    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        TextView t = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (TextView) v;
        t.setText(text);
    }

    static Intent lastForResult(Activity a) {
        // Robolectric hands back the latest start first.
        ShadowActivity.IntentForResult last = shadowOf(a).getNextStartedActivityForResult();
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return last == null || last.requestCode < 0 ? null : last.intent;
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> build(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        Host.idle();
        return c;
    }
}
