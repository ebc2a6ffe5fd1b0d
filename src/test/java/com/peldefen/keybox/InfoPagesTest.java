/*
 * Robolectric tests that click views and link spans in the app's screens, then follow the intents
 * the app starts to check which activity opens and what text it shows. Most tests chain helpers: a
 * screen is reached through Accounts and Host, tap() clicks a view and calls follow(), follow()
 * starts the last intent the app sent, and find() searches the started screen's view tree for the
 * expected text. The shared state is Robolectric's queue of started intents, so each click must be
 * followed before the next one, or the earlier intent is lost. Static app state is reset after
 * each test and the application context is set before it.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldefen.keybox.activities.FaqActivity;
import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.android.activities.ShowPopularPassActivity;
import com.peldefen.keybox.android.activities.TipsActivity;
import com.peldefen.keybox.android.activities.comm.AboutActivity;
import com.peldefen.keybox.android.activities.comm.AboutAppActivity;
import com.peldefen.keybox.android.activities.comm.AgreementActivity;
import com.peldefen.keybox.android.activities.comm.AgreementFpActivity;
import com.peldefen.keybox.android.activities.comm.AgreementVipActivity;
import com.peldefen.keybox.android.activities.comm.AppInfoActivity;
import com.peldefen.keybox.android.activities.comm.BizContactActivity;
import com.peldefen.keybox.android.activities.comm.FeedbackActivity;
import com.peldefen.keybox.android.activities.comm.LogActivity;
import com.peldefen.keybox.android.activities.comm.OpLogActivity;
import com.peldefen.keybox.android.activities.comm.RewardActivity;
import com.peldefen.keybox.android.activities.comm.SeniorUsageActivity;
import com.peldefen.keybox.diagnose.android.activities.DiagnosticsLoginActivity;
import com.peldefen.keybox.lib.android.activity.KefuActivity;
import com.peldefen.keybox.news.NewsActivity;
import com.peldefen.keybox.subact.VerDetailInfoActivity;
import com.peldefen.keybox.subact.VerDetailListActivity;
import com.peldefen.keybox.android.activities.comm.PrivacyActivity;
import com.peldefen.keybox.databinding.RegActLoginBinding;
import com.peldefen.keybox.lib.android.activities.DiagnosticsAppStatusActivity;
import com.peldefen.keybox.lib.android.activity.HrefRouterActivity;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information pages, each opened by the link or button that reaches it. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /** Robolectric keeps statics from test to test; the app's start-up and its caches expect a new process. */
    @After
    public void endProcess() throws Exception {
        Accounts.endProcess();
    }

    @Before
    public void newProcess() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // only the manifest's screens open
        // Both static context fields of AppUtils are pointed at the new test application before
        // anything else runs.
        app.util.AppUtils.appContext = app.util.AppUtils.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void privacyDialogLinkOpensPrivacyThroughRouter() throws Exception {
        Host.launch();
        AlertDialog dlg = (AlertDialog) Host.dialog();
        TextView text = find(dlg.getWindow().getDecorView(), "隐私政策");
        Spanned sp = (Spanned) text.getText();
        // Only the first clickable span in the dialog's privacy text is fired; an empty span array
        // would fail here with an index error.
        ClickableSpan[] links = sp.getSpans(0, sp.length(), ClickableSpan.class);
        links[0].onClick(text);
        // Two follow() calls are needed: the link's intent opens the router, and the router's own
        // intent opens the page.
        Activity router = follow();
        Activity page = follow();
        System.out.println("privacy dialog link -> " + name(router) + " -> " + name(page) + " " + Host.texts(page));
        // The router hands the link on and finishes itself, so it must already be finishing once
        // the page is open.
        assertTrue(router instanceof HrefRouterActivity && router.isFinishing());
        assertTrue(page instanceof PrivacyActivity);
        assertShows(page, "不收集、不上传您的任何密码数据");
    }

    @Test
    public void loginAndRegisterPrivacyLinksAndVersionTapsOpenTheirPages() throws Exception {
        LoginActivity login = (LoginActivity) Accounts.loginScreen();
        RegActLoginBinding b = (RegActLoginBinding) LoginActivity.getBinding(login);
        b.userAgreementAndPrivacy.binding.privacyText.performClick();
        Activity page = follow();
        login.findViewById(R.id.btn_register).performClick();
        Host.idle();
        // The register screen was started for a result from the login screen; its intent is taken
        // from Accounts.lastForResult and the screen is built from it.
        Activity reg = Accounts.build(Accounts.lastForResult(login)).get();
        // The privacy link sits inside the cb_privacy view, so the lookup goes through that view
        // first.
        Activity regPage = tap(reg, reg.findViewById(R.id.cb_privacy).findViewById(R.id.privacy));
        // The version label is clicked five times in a row, and then a single follow() expects the
        // diagnostics status screen.
        for (int i = 0; i < 5; i++) b.appVersion.performClick();
        Activity diag = follow();
        System.out.println("login privacy link -> " + name(page) + " " + Host.texts(page) + "; register privacy link -> "
                + name(regPage) + "; login version x5 -> " + name(diag) + " " + Host.texts(diag));
        assertTrue(page instanceof PrivacyActivity && regPage instanceof PrivacyActivity);
        assertShows(page, "不收集、不上传您的任何密码数据");
        assertTrue(diag instanceof DiagnosticsAppStatusActivity);
    }

    @Test
    public void foundTabRowsOpenTipsNewsPopularSeniorAndLeakQuery() throws Exception {
        Activity main = foundTab();
        Activity tips = tap(main, R.id.id_tips);
        TextView newsLink = tips.findViewById(R.id.txt_news);
        Spanned sp = (Spanned) newsLink.getText();
        sp.getSpans(0, sp.length(), ClickableSpan.class)[0].onClick(newsLink);
        Activity router = follow();
        Activity news = follow();
        // The news text is not asserted at once; Host.waitFor re-checks the condition until the
        // text appears.
        Host.waitFor(() -> find(news.getWindow().getDecorView(), "不同网站请使用不同的密码") != null);
        Activity popular = tap(main, R.id.popular_pass);
        Activity senior = tap(main, R.id.senior_usage);
        // The https VIEW filter is registered before the leak row is clicked, because activity
        // checking is on and a web link with no matching activity could not be started.
        browser();
        main.findViewById(R.id.leak_verify).performClick();
        // The intent is read from the queue instead of passed to follow(), which would try to
        // start the browser's component.
        Intent leak = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("found tab: tips " + Host.texts(tips) + "; news link -> " + name(router) + " -> " + name(news)
                + " " + Host.texts(news) + "; popular " + Host.texts(popular) + "; senior " + Host.texts(senior)
                + "; leak -> " + leak.getData());
        assertTrue(tips instanceof TipsActivity);
        assertShows(tips, "长按条目可快速复制密码");
        assertTrue(router instanceof HrefRouterActivity && news instanceof NewsActivity);
        assertShows(news, "不同网站请使用不同的密码");
        assertTrue(popular instanceof ShowPopularPassActivity);
        assertShows(popular, "123456");
        assertTrue(senior instanceof SeniorUsageActivity);
        assertShows(senior, "安全密码本支持分组");
        assertEquals(Intent.ACTION_VIEW, leak.getAction());
        assertTrue(leak.getData().getPath().endsWith("/leakquery/query.html"));
        // Only the presence of the key and params query parameters is checked, not their values.
        assertNotNull(leak.getData().getQueryParameter("key"));
        assertNotNull(leak.getData().getQueryParameter("params"));
    }

    /** A phone set to Arabic: the found tab's popular passwords row opens the list. */
    @Test
    public void popularPassesOpenOnArabicPhone() throws Exception {
        java.util.Locale was = java.util.Locale.getDefault();
        // The default locale is set for the whole JVM, so it is restored in the finally block to
        // keep later tests from running in Arabic.
        java.util.Locale.setDefault(new java.util.Locale("ar"));
        try {
            Activity main = foundTab();
            Activity popular = tap(main, R.id.popular_pass);
            System.out.println("arabic phone: popular " + Host.texts(popular));
            assertTrue(popular instanceof ShowPopularPassActivity);
            assertShows(popular, "123456");
        } finally {
            java.util.Locale.setDefault(was);
        }
    }

    @Test
    public void myAboutRowOpensAboutWhoseRowsOpenAboutAppFeedbackFaqLogsAndDiagnostics() throws Exception {
        Activity about = about("ann");
        Activity aboutApp = tap(about, find(about.getWindow().getDecorView(), "关于应用"));
        Activity feedback = tap(about, find(about.getWindow().getDecorView(), "意见反馈"));
        Activity faq = tap(feedback, R.id.faq);
        Activity log = tap(feedback, R.id.send_log_to_dev);
        Activity opLog = tap(feedback, R.id.send_oplog_to_dev);
        // The dignose view is clicked without following anything before diagnose_login is tapped.
        feedback.findViewById(R.id.dignose).performClick();
        Activity diag = tap(feedback, R.id.diagnose_login);
        System.out.println("about " + Host.texts(about) + "; about-app -> " + name(aboutApp) + " " + Host.texts(aboutApp)
                + "; feedback -> " + name(feedback) + " " + Host.texts(feedback) + "; faq -> " + name(faq) + " " + Host.texts(faq)
                + "; log -> " + name(log) + " " + Host.texts(log) + "; oplog -> " + name(opLog) + " " + Host.texts(opLog)
                + "; diagnose login -> " + name(diag) + " " + Host.texts(diag));
        assertTrue(about instanceof AboutActivity);
        assertShows(aboutApp, "安全密码本是一款离线密码管理应用");
        assertTrue(feedback instanceof FeedbackActivity);
        assertShows(feedback, "不要卸载本程序");
        assertTrue(faq instanceof FaqActivity);
        assertShows(faq, "如何开启指纹登录");
        assertTrue(log instanceof LogActivity && opLog instanceof OpLogActivity);
        assertTrue(diag instanceof DiagnosticsLoginActivity);
    }

    @Test
    public void aboutVersionRowListsVersionsAndRowOpensDetail() throws Exception {
        Activity about = about("val");
        Activity list = tap(about, find(about.getWindow().getDecorView(), "版本详情"));
        Host.waitFor(() -> find(list.getWindow().getDecorView(), "1.0") != null);
        // The click goes to the parent of the matched label, that is, the list row that holds it,
        // not the label itself.
        Activity info = tap(list, (View) find(list.getWindow().getDecorView(), "1.0").getParent());
        Host.waitFor(() -> find(info.getWindow().getDecorView(), "首个版本") != null);
        System.out.println("version list " + Host.texts(list) + "; row -> " + name(info) + " " + Host.texts(info));
        assertTrue(list instanceof VerDetailListActivity && info instanceof VerDetailInfoActivity);
        assertShows(info, "首个版本");
    }

    @Test
    public void linkedPagesOpenThroughRouterWithTheirText() throws Exception {
        // Each row pairs a page class with text that page must show.
        Object[][] pages = {
                {AboutAppActivity.class, "安全密码本是一款离线密码管理应用"},
                {AppInfoActivity.class, "DB版本"},
                {BizContactActivity.class, "商务合作请通过下方客服方式联系"},
                {RewardActivity.class, "打赏"},
                {KefuActivity.class, "客服"},
        };
        for (Object[] p : pages) {
            Activity page = route("activity://" + ((Class<?>) p[0]).getName());
            System.out.println("activity://" + ((Class<?>) p[0]).getSimpleName() + " -> " + name(page) + " " + Host.texts(page));
            // This is an exact class match, so a subclass of the expected page would fail.
            assertEquals(p[0], page.getClass());
            assertShows(page, (String) p[1]);
        }
    }

    @Test
    public void aboutAgreementRowsOpenTheirPages() throws Exception {
        Activity about = about("amy");
        Object[][] pages = {
                {"用户协议", AgreementActivity.class, "使用本应用即表示您同意本协议"},
                {"指纹验证授权协议", AgreementFpActivity.class, "不读取、不保存您的指纹信息"},
                {"付费会员服务协议", AgreementVipActivity.class, "VIP权益仅在购买时的设备上有效"},
        };
        for (Object[] p : pages) {
            Activity page = tap(about, find(about.getWindow().getDecorView(), (String) p[0]));
            System.out.println("about " + p[0] + " -> " + name(page) + " " + Host.texts(page));
            assertEquals(p[1], page.getClass());
            assertShows(page, (String) p[2]);
        }
    }

    @Test
    public void routerTurnsAwayLinksToPagesNotHeldAndEmptyLinks() throws Exception {
        Accounts.loginScreen();
        // The link names a class that does not exist, so the router should finish without starting
        // anything.
        Activity router = Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("activity://com.peldefen.keybox.NoSuchActivity"))
                .setClass(RuntimeEnvironment.getApplication(), HrefRouterActivity.class));
        // follow() returns null here because the router started no intent.
        Activity none = follow();
        // This intent carries no data URI at all, and the router must still finish.
        Activity empty = Host.start(new Intent(RuntimeEnvironment.getApplication(), HrefRouterActivity.class));
        System.out.println("unknown page -> router finishing " + router.isFinishing() + ", started " + none
                + "; no uri -> finishing " + empty.isFinishing());
        assertTrue(router.isFinishing() && empty.isFinishing());
        assertNull(none);
    }

    // ---- host part: links as the system delivers them ----

    /** Starts the screen of the last intent the app sent; an implicit one goes where the manifest resolves it. */
    static Activity follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        // The loop drains the queue and keeps only the last intent; any intents started before it
        // are dropped unstarted.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) intent = i;
        if (intent == null) return null;
        // An intent with no component is implicit, so it is resolved through the package manager,
        // and it must match exactly one activity; two matches or none fail the assertion.
        if (intent.getComponent() == null) {
            List<ResolveInfo> ri = app.getPackageManager().queryIntentActivities(intent, 0);
            assertEquals("no activity for " + intent, 1, ri.size());
            intent.setClassName(ri.get(0).activityInfo.packageName, ri.get(0).activityInfo.name);
        }
        return Host.start(intent);
    }

    /** The phone's browser: a stand-in that takes web links. */
    static void browser() {
        // The component's package lies outside the app, so only the package manager's records know
        // about it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // The DEFAULT category is added because startActivity resolves implicit intents only
        // against filters that declare it.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Because of addActivityIfNotPresent, calling browser() more than once does not add the
        // component twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /** Logged in from the launcher, the main screen on its found tab. */
    static Activity foundTab() throws Exception {
        // The account is registered, Host.firstDeviceKey() is called, and then the login happens,
        // in that order, with the same name and password.
        Accounts.register("found", "secret12");
        Host.firstDeviceKey();
        Activity main = Accounts.login("found", "secret12");
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_found);
        Host.idle();
        return main;
    }

    /** Logged in from the launcher, the My tab's About row. */
    static Activity about(String user) throws Exception {
        Accounts.register(user, "secret12");
        // Each test passes its own user name, so each registers a separate account.
        return Accounts.my(Accounts.login(user, "secret12"), "关于");
    }

    /** A tap on an in-app link in the running app: the VIEW intent goes to the router, which opens the page. */
    static Activity route(String uri) throws Exception {
        Accounts.loginScreen();
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context rather than from an activity.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The intent has no component, so follow() resolves it through the manifest, and the
        // router must be the single match.
        Activity router = follow();
        assertTrue(router instanceof HrefRouterActivity);
        return follow();
    }

    static Activity tap(Activity a, int id) throws Exception {
        // Note that findViewById returns null for an id missing from the screen, and the click
        // would then throw.
        return tap(a, a.findViewById(id));
    }

    static Activity tap(Activity a, View v) throws Exception {
        // The click runs, then Host.idle(), then follow(); the result is the screen of the last
        // intent started, or null if the click started none.
        v.performClick();
        Host.idle();
        return follow();
    }

    static TextView find(View v, String prefix) {
        // The match uses contains, not a prefix test: "1.0" also matches "11.0". Only the view's
        // own visibility is checked, not its parents'.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(prefix) && v.getVisibility() == View.VISIBLE)
            return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // The search is depth-first in child order, so the first matching view in tree order
            // wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), prefix);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void assertShows(Activity page, String text) {
        // On failure, the message lists every text the page shows.
        assertNotNull(text + " not in " + Host.texts(page), find(page.getWindow().getDecorView(), text));
    }

    static String name(Activity a) {
        // Returns null for a null activity, so printouts of steps that opened nothing still work.
        return a == null ? null : a.getClass().getSimpleName();
    }
}
