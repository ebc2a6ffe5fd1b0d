/*
 * Robolectric tests of the app's autofill service, from turning it on to the framework's fill and
 * save requests. turnOn goes through the app's settings, the autofill switch, the system's service
 * picker and the login password dialog; a second route starts the service's own settings activity
 * the way the system does. bindService binds MyAutofillService as the framework would. fill and
 * save then send it FillContexts built from real view trees: another app's login screen (appForm)
 * or a browser page with virtual children (browserForm), each package first made to look
 * installed. Callback answers are awaited with Host.waitFor, and saved entries are read back from
 * the database by autofillGroup. The static fields asked and lastSwitch carry what the latest
 * turnOn saw. Two smaller tests check how a list field's chosen option is read and how XppUtil
 * reads child tag texts.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.app.Dialog;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.content.pm.Signature;
import android.os.ICancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.AutofillServiceInfo;
import android.service.autofill.Dataset;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IAutoFillService;
import android.service.autofill.IFillCallback;
import android.service.autofill.ISaveCallback;
import android.service.autofill.SaveRequest;
import android.text.InputType;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.android.activities.AutofillSettingInSessionActivity;
import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.databinding.ActUrlEditBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.List;

import app.auth.AuthClient;
import autofill3.AutofillEntry;
import autofill3.AutofillFiller;
import me.jzn.autofill.MyAutofillService;
import me.jzn.autofill.inner.utils.XppUtil;
import me.jzn.autofill.inner.values.AutofillValueSpec;
import me.jzn.autofill.inner.values.ListValue;
import me.jzn.core.beans.Acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The autofill jobs: turn the service on in Settings, then the framework's fill and save requests to it. */
@RunWith(RobolectricTestRunner.class)
public class AutofillTest {
    /**
     * The password of every account these tests register; it is also what the autofill password
     * dialog is given to turn the service on.
     */
    static final String PWD = "secret12";
    static final String SHOP = "com.example.shop";
    static final String CHROME = "com.android.chrome";

    /** Robolectric keeps statics from test to test; the app expects a new process. */
    @Before
    public void newProcess() {
        // Robolectric makes a new application for each test; the app's static context fields must
        // point at this run's one before anything starts.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        // Clears the app's statics and the cached screens of Accounts, so that each test starts
        // from the launcher again.
        Accounts.endProcess();
    }

    @Test
    public void settingsTurnsServiceOn() throws Exception {
        // A bind intent for the autofill service interface, limited to this package; GET_META_DATA
        // is needed so that serviceInfo.metaData is filled.
        Intent bind = new Intent(AutofillService.SERVICE_INTERFACE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(bind, PackageManager.GET_META_DATA).get(0);
        // turnOn also stores in asked the intent the switch started for a result, checked below.
        CompoundButton sw = turnOn(loggedIn("amy"), PWD);
        Acc acc = com.bumptech.glide.AppHelpers.getAutofillAccount();
        System.out.println("manifest: " + ri.serviceInfo.name + " " + ri.serviceInfo.permission + " meta android.autofill=" + ri.serviceInfo.metaData.containsKey("android.autofill")
                + "; asked system: " + asked.getAction() + "; switch on: " + sw.isChecked() + ", autofill account: " + acc
                + ", key: " + (new AuthClient(acc).getKey() != null));
        assertEquals(MyAutofillService.class.getName(), ri.serviceInfo.name);
        assertEquals("android.permission.BIND_AUTOFILL_SERVICE", ri.serviceInfo.permission);
        assertTrue(ri.serviceInfo.metaData.containsKey("android.autofill"));
        assertEquals(android.provider.Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, asked.getAction());
        assertTrue(sw.isChecked());
        assertEquals("amy", acc.value);
        // Turning the service on leaves a key for the autofill account.
        assertNotNull(new AuthClient(acc).getKey());
    }

    @Test
    public void switchRefusesWrongPasswordAndTurnsOff() throws Exception {
        MainActivity m = loggedIn("eve");
        // A wrong login password is typed into the password dialog; the switch must not stay on.
        CompoundButton sw = turnOn(m, "wrong-pass");
        // The alert the app shows after the wrong password.
        String alert = String.valueOf(Host.texts(Host.dialog().getWindow().getDecorView()));
        Acc afterWrong = com.bumptech.glide.AppHelpers.getAutofillAccount();
        turnOn(m, PWD);
        Acc on = com.bumptech.glide.AppHelpers.getAutofillAccount();
        // lastSwitch is the switch of the latest turnOn, the one that was turned on with the right
        // password.
        lastSwitch.performClick(); // off
        Host.idle();
        Acc off = com.bumptech.glide.AppHelpers.getAutofillAccount();
        // The token is read after the switch is off, for the account that was on before.
        byte[] token = new AuthClient(on).getAutofillToken();
        System.out.println("wrong password: switch " + sw.isChecked() + ", " + alert + ", account " + afterWrong
                + "; right: account " + on + "; off: switch " + lastSwitch.isChecked() + ", account " + off + ", token " + token);
        assertTrue(alert.contains("登陆密码输入错误!"));
        assertNull(afterWrong);
        assertEquals("eve", on.value);
        assertNull(off);
        // Turning autofill off removes both the autofill account and its token.
        assertNull(token);
    }

    @Test
    public void systemOpensServiceSettingsWhereTheAccountsPasswordTurnsItOn() throws Exception {
        Accounts.register("fay", PWD);
        // the system's autofill settings: the service's settings activity from its meta-data, started from outside the app
        Intent bind = new Intent(AutofillService.SERVICE_INTERFACE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0);
        // AutofillServiceInfo reads the settings activity named in the service's meta-data, as the
        // system's autofill settings do.
        String name = new AutofillServiceInfo(RuntimeEnvironment.getApplication(), ri.serviceInfo).getSettingsActivity();
        // The system starts it from outside the app, hence the new-task flag.
        Intent open = new Intent(Intent.ACTION_MAIN).setClassName(ri.serviceInfo.packageName, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity must be exported, or the system could not start it.
        boolean exported = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.exported;
        Activity a = Host.start(open);
        CompoundButton sw = a.findViewById(R.id.open_autofill_switch);
        // The switch opens an account chooser for a result; the controller runs it.
        ActivityController<? extends Activity> c = SecurityTest.forResult(a, R.id.open_autofill_switch);
        Activity choose = c.get();
        // The name of the registered account that the chooser offers.
        String offered = ((TextView) choose.findViewById(R.id.username)).getText().toString();
        Accounts.type(choose, R.id.password, "secret99");
        SecurityTest.tap(choose, R.id.ok);
        String wrong = String.valueOf(Host.texts(Host.dialog().getWindow().getDecorView()));
        // A screen still open after a wrong password means the password was refused.
        boolean refused = !choose.isFinishing();
        Accounts.type(choose, R.id.password, PWD);
        SecurityTest.tap(choose, R.id.ok);
        // The chooser's result is handed back to the settings screen, which then turns the switch
        // on.
        SecurityTest.giveBack(a, c);
        Acc acc = com.bumptech.glide.AppHelpers.getAutofillAccount();
        System.out.println("system: settings activity " + name + " exported " + exported + " -> " + a.getClass().getSimpleName() + "; chooser offered " + offered
                + ", wrong password -> " + wrong + "; right -> switch " + sw.isChecked() + " '" + sw.getText() + "', autofill account " + acc);
        assertEquals(me.jzn.autofill.activities.AutofillSettingActivity.class.getName(), name);
        assertTrue(exported);
        assertTrue(refused && wrong.contains("用户名或密码错误"));
        assertTrue(sw.isChecked());
        assertEquals("fay", acc.value);
        assertNotNull(new AuthClient(acc).getKey());
    }

    @Test
    public void saveStoresOfferedLogins() throws Exception {
        turnOn(loggedIn("bob"), PWD);
        IAutoFillService svc = bindService();
        String saved = save(svc, appForm(SHOP, "bob@shop.example", "shopPass1"));
        // The same login saved again with a new password; the expected group has a single shop
        // entry with shopPass2, so the second save replaces the first.
        save(svc, appForm(SHOP, "bob@shop.example", "shopPass2")); // the same login with a new password
        // A browser page saves its login under the page's site, not under the browser.
        save(svc, browserForm(CHROME, "http://forum.example.net/login", "bob", "forumPass"));
        List<String> group = autofillGroup();
        System.out.println("save " + SHOP + " twice and a forum page in " + CHROME + ": " + saved + "; autofill group: " + group);
        assertEquals("ok", saved);
        // The group comes back sorted. "Shop" is the label installed() gives the package, and the
        // browser entry takes the page's host as its title and its scheme and host, without the
        // path, as its url.
        assertEquals(Arrays.asList("Shop|bob@shop.example|shopPass2|null", "forum.example.net|bob|forumPass|http://forum.example.net"), group);
    }

    @Test
    public void fillOffersSavedLoginOnlyToItsApp() throws Exception {
        turnOn(loggedIn("cat"), PWD);
        IAutoFillService svc = bindService();
        save(svc, appForm(SHOP, "cat@shop.example", "shopPass1"));
        // Empty fields, as on a form the user has not filled in yet.
        FillResponse shop = fill(svc, appForm(SHOP, "", ""));
        // installed() gives this package the same label and certificate as the shop one, so
        // getting nothing here shows the saved login is bound to its own package.
        FillResponse other = fill(svc, appForm("com.example.other", "", ""));
        System.out.println("fill " + SHOP + ": " + values(shop) + "; fill com.example.other: " + values(other));
        assertEquals("[[cat@shop.example, shopPass1]]", values(shop));
        assertEquals("[]", values(other));
    }

    @Test
    public void fillOffersEntryToBrowserPageOfItsSite() throws Exception {
        MainActivity m = loggedIn("dan");
        // The entry is made through the app's add form, with its url picked there.
        addWithUrl(m, "shop", "dan01", "Sh-123456", "https://login.example.com/signin");
        turnOn(m, PWD);
        IAutoFillService svc = bindService();
        FillResponse r = fill(svc, browserForm(CHROME, "https://login.example.com/signin", "", ""));
        // A page on another host gets no dataset.
        FillResponse other = fill(svc, browserForm(CHROME, "https://other.example.org/", "", ""));
        System.out.println("fill " + CHROME + " login.example.com: " + values(r) + "; fill other.example.org: " + values(other));
        assertEquals("[[dan01, Sh-123456]]", values(r));
        assertEquals("[]", values(other));
    }

    @Test
    public void fillOnFormAlreadyFilledInDoesNotFail() throws Exception {
        turnOn(loggedIn("gus"), PWD);
        IAutoFillService svc = bindService();
        save(svc, appForm(SHOP, "gus@shop.example", "shopPass1"));
        // Both fields already hold the saved values; the response carries no datasets, and fill
        // would throw if the service called onFailure.
        FillResponse typed = fill(svc, appForm(SHOP, "gus@shop.example", "shopPass1"));
        System.out.println("fill " + SHOP + " with both fields typed: " + values(typed));
        assertEquals("[]", values(typed));
    }

    @Test
    public void listFieldIsReadAsItsChosenOption() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Spinner s = new Spinner(a);
        ArrayAdapter<String> ad = new ArrayAdapter<>(a, android.R.layout.simple_spinner_item, new String[]{"Visa", "Master"});
        ad.setAutofillOptions("Visa", "Master");
        s.setAdapter(ad);
        // Position 1 is "Master", so the node's list value must be index 1.
        s.setSelection(1);
        a.setContentView(s);
        Host.idle();
        // The structure is built from the activity's first window; listNode searches its view
        // tree, depth first, for the spinner's node.
        AssistStructure.ViewNode n = listNode(new AssistStructure(a, true, 0).getWindowNodeAt(0).getRootViewNode());
        ListValue v = (ListValue) AutofillValueSpec.fromAutofillValue(n);
        System.out.println("spinner on Master: " + v.getValue() + " -> " + v.toAutofillValue());
        assertEquals("Master", v.getValue());
        assertEquals(AutofillValue.forList(1), v.toAutofillValue());
    }

    /**
     * Depth-first search for the first node of list type; null when the subtree has none.
     */
    static AssistStructure.ViewNode listNode(AssistStructure.ViewNode n) {
        if (n.getAutofillType() == View.AUTOFILL_TYPE_LIST) return n;
        for (int i = 0; i < n.getChildCount(); i++) {
            AssistStructure.ViewNode c = listNode(n.getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void xmlChildTagsGiveTheirTexts() throws Exception {
        XmlPullParser p = android.util.Xml.newPullParser();
        // The first nextTag moves to <hints>, the second to <phone>, where XppUtil starts reading.
        p.setInput(new StringReader("<hints><phone><alias>tel</alias><alias> phoneNumber </alias></phone><fax/></hints>"));
        p.nextTag();
        p.nextTag();
        // XppUtil takes an XmlResourceParser, so a proxy passes each call on to the plain pull
        // parser.
        XmlResourceParser rp = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{XmlResourceParser.class}, (o, m, args) -> m.invoke(p, args));
        String[] aliases = XppUtil.getArrayTagText(rp, "alias");
        System.out.println("<phone> aliases: " + Arrays.toString(aliases) + ", then on <" + p.getName() + ">");
        // " phoneNumber " comes back trimmed, and only <alias> children are collected.
        assertEquals(Arrays.asList("tel", "phoneNumber"), Arrays.asList(aliases));
        // Reading stops on the tag that follows <phone>, leaving the parser on <fax>.
        assertEquals("fax", p.getName());
    }

    static MainActivity loggedIn(String name) throws Exception {
        // Each call registers a new account with the shared password and logs it in.
        Accounts.register(name, PWD);
        return (MainActivity) Accounts.login(name, PWD);
    }

    /** The texts a fill response would put into the form, one list a dataset. */
    static String values(FillResponse r) {
        // A null response or one without datasets gives "[]".
        List<List<String>> out = new ArrayList<>();
        if (r != null && r.getDatasets() != null) {
            for (Dataset d : r.getDatasets()) {
                List<String> v = new ArrayList<>();
                // One text per field value, in the dataset's field order.
                for (AutofillValue x : d.getFieldValues()) v.add(String.valueOf(x.getTextValue()));
                out.add(v);
            }
        }
        return out.toString();
    }

    /** The autofill group of the home list (title|name|password|url of each entry), read off the main thread as the list does. */
    static List<String> autofillGroup() throws Exception {
        // The datasets are loaded on a single-thread executor, off the main thread as the home
        // list loads them; get() waits for them.
        List<?> entries = (List<?>) Executors.newSingleThreadExecutor().submit(() -> app.util.AppUtils.loadAutofillDatasets(
                com.bumptech.glide.AppGlobals.getSession(null).database.getRoomDb().getPwdGroupDao()).entries).get();
        List<String> out = new ArrayList<>();
        for (Object e : entries) {
            // Each entry is read through an AutofillFiller, and its title, name, pin and email are
            // joined with |.
            AutofillFiller f = new AutofillFiller((AutofillEntry) e);
            out.add(f.title + "|" + f.name + "|" + f.pin + "|" + f.email);
        }
        // Sorted, so the expected list does not depend on load order.
        Collections.sort(out);
        return out;
    }

    /** Main menu add, the form with its url picked, saved. */
    static void addWithUrl(MainActivity m, String name, String acc, String pwd, String url) throws Exception {
        // The add form opened from the main menu for this account.
        PasswordAddOrEditActivity e = Vip.addForm(m);
        ActPwdAddAndEditBinding b = EntriesTest.bind(e);
        b.nameEdit.setText(name);
        b.accountEdit.setAcc(acc);
        b.passwordEdit.binding.passwordEdit.setText(pwd);
        // Tapping the url row opens the url editor for a result.
        b.urlChoose.findViewById(R.id.k_id_click_layout).performClick();
        Host.idle();
        ActivityController<? extends Activity> uc = EntriesTest.forResult(e);
        ActUrlEditBinding ub = EntriesTest.bind(uc.get());
        ub.urlText.setText(url);
        ub.ok.performClick();
        // The url editor's result is handed back to the add form before the entry is saved.
        EntriesTest.back(e, uc);
        EntriesTest.save(e);
    }

    /**
     * The intent the switch started for a result in the latest turnOn, or null if none was
     * started.
     */
    static Intent asked;
    /**
     * The autofill switch of the latest turnOn, for tests that later turn the service off.
     */
    static CompoundButton lastSwitch;

    /** Settings' autofill row, the switch, the system's service picker, the login password dialog. */
    static CompoundButton turnOn(MainActivity main, String typed) throws Exception {
        // The phone supports autofill.
        AutofillManager am = main.getSystemService(AutofillManager.class);
        // Without autofill support set on the shadow manager, the autofill row might not be shown;
        // the assertion below requires it visible.
        shadowOf(am).setAutofillSupported(true);
        Activity settings = SecurityTest.settings(main);
        View row = settings.findViewById(R.id.menu_autofill);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Activity a = Host.next();
        CompoundButton sw = lastSwitch = a.findViewById(R.id.open_autofill_switch);
        sw.performClick();
        Host.idle();
        // null when the switch started nothing for a result; then no picker answer is given.
        Intent ask = asked = Accounts.lastForResult(a);
        if (ask != null) {
            // The system's picker sets this app's service and answers OK.
            shadowOf(am).setAutofillServiceComponentName(new ComponentName(a, MyAutofillService.class));
            shadowOf(am).setEnabled(true);
            shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        }
        Host.idle();
        // The login password dialog that follows the picker; its field (R.id.et) takes the typed
        // password.
        AlertDialog d = (AlertDialog) Host.dialog();
        ((TextView) d.findViewById(R.id.et)).setText(typed);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        return sw;
    }

    /** The service as the system binds it. */
    static IAutoFillService bindService() throws Exception {
        // setupService creates the service and runs onCreate; onBind with the autofill interface
        // action returns the binder the framework would get.
        MyAutofillService s = Robolectric.setupService(MyAutofillService.class);
        IAutoFillService b = IAutoFillService.Stub.asInterface(s.onBind(new Intent(AutofillService.SERVICE_INTERFACE)));
        // The framework tells the service it is connected before it sends requests.
        b.onConnectedStateChanged(true);
        return b;
    }

    static FillResponse fill(IAutoFillService svc, FillContext form) throws Exception {
        // The callback stores the response, the string "null" for a null one so that the wait
        // still ends, or an AssertionError on failure.
        Object[] out = new Object[1];
        ArrayList<FillContext> contexts = new ArrayList<>();
        contexts.add(form);
        // A request with id 1 whose only context is the given form.
        svc.onFillRequest(new FillRequest(1, contexts, new ArrayList<>(), null, 0, null, null), new IFillCallback.Stub() {
            public void onCancellable(ICancellationSignal c) {
            }

            public void onSuccess(FillResponse r) {
                out[0] = r == null ? "null" : r;
            }

            public void onFailure(int id, CharSequence m) {
                out[0] = new AssertionError("fill failed: " + m);
            }
        });
        // Waits for the callback, since the service may answer later or on another thread.
        Host.waitFor(() -> out[0] != null);
        // A failure from the service fails the test here.
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        // The "null" marker turns back into a null response.
        return out[0] instanceof FillResponse ? (FillResponse) out[0] : null;
    }

    static String save(IAutoFillService svc, FillContext form) throws Exception {
        String[] out = new String[1];
        ArrayList<FillContext> contexts = new ArrayList<>();
        contexts.add(form);
        // A save request with the form as its only context.
        svc.onSaveRequest(new SaveRequest(contexts, null, null), new ISaveCallback.Stub() {
            public void onSuccess(android.content.IntentSender i) {
                out[0] = "ok";
            }

            public void onFailure(CharSequence m) {
                out[0] = "failed: " + m;
            }
        });
        // Waits until the callback has set "ok" or the failure text.
        Host.waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Another app's login screen with the username focused, as the framework collects it for autofill. */
    static FillContext appForm(String pkg, String user, String pwd) throws Exception {
        // The package must be known to the package manager before the service looks it up.
        installed(pkg);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout l = new LinearLayout(a);
        EditText u = new EditText(a);
        u.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
        u.setText(user);
        EditText p = new EditText(a);
        p.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        p.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        p.setText(pwd);
        l.addView(u);
        l.addView(p);
        a.setContentView(l);
        Host.idle();
        // The username field is focused, and the FillContext below names it as the focused id.
        u.requestFocus();
        AssistStructure s = new AssistStructure(a, true, 0);
        // Without this the structure would name this test activity; the request must look as if it
        // came from the other package.
        s.setActivityComponent(new ComponentName(pkg, pkg + ".LoginActivity"));
        return new FillContext(1, s, u.getAutofillId());
    }

    /** A browser's page with a login form, reported the way a browser does: the page's virtual structure. */
    static FillContext browserForm(String browser, String url, String user, String pwd) throws Exception {
        installed(browser);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page(a, url, user, pwd);
        a.setContentView(page);
        Host.idle();
        AssistStructure s = new AssistStructure(a, true, 0);
        s.setActivityComponent(new ComponentName(browser, browser + ".Main"));
        // The focused id is the page's virtual child 1, which is the username, since field()
        // numbers child i as i + 1.
        return new FillContext(1, s, new AutofillId(page.getAutofillId(), 1));
    }

    /**
     * A view standing for a browser page: it reports its form only as virtual children, with a web
     * domain and HTML info, as a browser does.
     */
    static class Page extends View {
        final String url, user, pwd;

        Page(Context c, String url, String user, String pwd) {
            super(c);
            this.url = url;
            this.user = user;
            this.pwd = pwd;
            // Marked important so the structure built for autofill includes the page.
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_YES);
        }

        @Override
        public void onProvideAutofillVirtualStructure(ViewStructure s, int flags) {
            // The full url is given as the web domain; the service works out the site from it.
            s.setWebDomain(url);
            // Two children: index 0 is the username, index 1 the password.
            s.setChildCount(2);
            field(s, 0, "username", InputType.TYPE_CLASS_TEXT, user).setFocused(true);
            field(s, 1, "password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd);
        }

        static ViewStructure field(ViewStructure s, int i, String name, int type, String value) {
            ViewStructure c = s.newChild(i);
            // Virtual ids start at 1, so the username is 1 and the password 2.
            c.setAutofillId(s.getAutofillId(), i + 1);
            c.setAutofillType(AUTOFILL_TYPE_TEXT);
            c.setInputType(type);
            // Each field says it is an HTML input with a name attribute, as a browser reports it.
            c.setHtmlInfo(c.newHtmlInfoBuilder("input").addAttribute("name", name).build());
            c.setAutofillValue(AutofillValue.forText(value));
            return c;
        }
    }

    /** The other app as installed on the phone, with its signing certificate; this app may see all packages. */
    static void installed(String pkg) throws Exception {
        // Lets the app see every package, so the service can look up the other app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.QUERY_ALL_PACKAGES);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            // A package installed earlier in the same test is left as it is.
            pm.getPackageInfo(pkg, 0);
            return;
        } catch (PackageManager.NameNotFoundException e) {
            // install it below
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new android.content.pm.ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // The label "Shop" becomes the title of the entries saved for this package.
        pi.applicationInfo.nonLocalizedLabel = "Shop";
        // Every package installed here gets the same signing certificate.
        pi.signatures = new Signature[]{new Signature(CERT)};
        shadowOf(pm).installPackage(pi);
    }

    /** A self-signed X.509 certificate (DER, hex) standing for the other app's signer. */
    static final String CERT = "308201753082011ba00302010202144442f45835dde5e3601e2b5dab05bd711754cfbe300a06082a8648ce3d040302300f31"
            + "0d300b06035504030c0473686f703020170d3236313231373037353532375a180f32313236313132333037353532375a300f"
            + "310d300b06035504030c0473686f703059301306072a8648ce3d020106082a8648ce3d0301070342000403e7f059bfb73089"
            + "79116fe7959bdab1b602c09e2cf81ae44c9af99865b88ca9cf9ae5a8e4d3a79ec7612ca9ae570cfc774a2a5541a60b0f2286"
            + "4621208c7757a3533051301d0603551d0e04160414995a38f45c3cac775d841ca0c06bc84b8cf7714a301f0603551d230418"
            + "30168014995a38f45c3cac775d841ca0c06bc84b8cf7714a300f0603551d130101ff040530030101ff300a06082a8648ce3d"
            + "0403020348003045022100c7aed968e2bbbede6c745a42570d1b49cfb2582e4acb933e21422a952a2bc0e20220435197764a"
            + "1fc576ad2bd5634dfa851acdd11f7544a922bc18413b023c9cbbf1";
}
