/*
 * Splash screen that runs a countdown on the main thread while initialize() runs on a background
 * thread. It opens the main screen only once both countdownFinished and accountReady are true.
 * Whichever of the two finishes second triggers navigateNext, and the navigating flag stops a
 * second launch. initialize first checks SHOW_PRIVACY and fingerprint availability, and in those
 * two cases posts a privacy action and does no setup. Otherwise it sets up ServiceLocator, may
 * migrate external and legacy data, and picks the account to open. Only that last path sets
 * accountReady.
 */
package com.peldefen.keybox.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;

import c5.Account;

import c3.FormViewUtils;

import b3.FingerprintUtil;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActSplashBinding;

import d2.LogConfig;

import e5.RuntimeAppException;

import f1.AppData;

import g4.IntervalObservable;
import g4.ObservableSubscriber;
import g4.ScheduledObservable;

import h5.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k1.AccountReadyAction;
import k1.PrivacyAgreeAction;
import k1.PrivacyNextAction;

import l5.MockHolder;

import m2.ExceptionWrapper;
import m2.ServiceLocator;

import me.jzn.framework.baseui.activities.BaseSplashActivity;

import n2.StringBuilderUtil;

import o1.ExternalDataMigration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import p4.WorkerSchedulers;

import p5.RxBinder;

import q2.MockRegistry;

import q5.AsyncTasks;
import q5.BackgroundRunner;
import q5.LogUtil;
import q5.TickFormatter;

import t3.BindingTransformer;

import u2.DeviceUtil;
import u2.SettingsStore;

import v2.MockManager;

import v3.EventStream;
import v3.TaskScheduler;

import w3.MainThreadSchedulers;

import x4.KeyStore;
import x4.LegacyPrefs;

import x5.DensityUtils;

import y4.ActivityNavigator;
import y4.FileUtil;
import y4.LayoutInflater2;
import y4.PermissionUtil;

import z3.ValueConsumer;

@StringBuilderUtil
public class SplashActivity extends BaseSplashActivity<ActSplashBinding>
    implements View.OnClickListener {
  public static final Logger logger = LoggerFactory.getLogger(SplashActivity.class);
  /**
   * These two flags are volatile because initialize writes accountReady on a background thread
   * while the tick consumer writes countdownFinished on the main thread, and each side reads the
   * other's flag.
   */
  public volatile boolean countdownFinished = false;
  public volatile boolean accountReady = false;
  /**
   * Written before accountReady is set, so code that sees accountReady as true also sees this
   * account through the volatile write.
   */
  public Account account;
  /**
   * Read and written only in navigateNext, which runs on the main thread, so it needs no volatile.
   */
  public boolean navigating = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int sec = 2;
    // The first text shows 2 before the first tick arrives.
    binding.tickText.setText(LayoutInflater2.getString(R.string.splash_tick, sec));

    ActivityNavigator.setClickListeners(this, binding.tickText, binding.skipLayout);

    // 每秒一次，共3次的倒计时
    Logger asyncLogger = AsyncTasks.logger;
    long count = 3;
    BindingTransformer transformer = RxBinder.bind(this);
    long period = 1;
    TimeUnit unit = TimeUnit.SECONDS;
    TaskScheduler scheduler = WorkerSchedulers.computation;
    if (count < 0L) {
      throw new IllegalArgumentException("count >= 0 required but it was 3");
    }
    EventStream<Long> ticks;
    if (count == 0L) {
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(scheduler, "scheduler is null");
      ticks = new ScheduledObservable<>(scheduler);
    } else {
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(scheduler, "scheduler is null");
      // With count 3 and period 1, the arguments evaluate to 2, 0 and 1, using the computation
      // scheduler. The consumer below treats tick 0 as the last one.
      ticks = new IntervalObservable(count - 1L + 0L, Math.max(0L, 0L), Math.max(0L, period), scheduler);
    }
    EventStream bound = (EventStream) transformer.apply(ticks);
    TickFormatter formatter = new TickFormatter();
    // observeOn moves ticks to the main thread, so both the text update and navigateNext (marked
    // @MainThread) run there.
    new ObservableSubscriber<>(bound, formatter).observeOn(MainThreadSchedulers.main()).subscribe(new ValueConsumer<Long>() {
      @Override
      public void accept(Long tick) {
        String text = LayoutInflater2.getString(R.string.splash_tick, tick);
        binding.tickText.setText(text);
        // On the final tick, set the flag, then navigate only if the account is ready. Otherwise
        // initialize posts the navigation when it finishes.
        if (tick == 0) {
          countdownFinished = true;
          if (accountReady) {
            navigateNext();
          }
        }
      }
    });
    // initialize does disk and preference work, so it runs off the main thread.
    BackgroundRunner.execute(new Runnable() {
      @Override
      public void run() {
        initialize(SplashActivity.this);
      }
    });
  }

  @MainThread
  public final void navigateNext() {
    // navigateNext can be reached from the final tick, a skip click or AccountReadyAction. The
    // flag makes only the first call open the main screen.
    if (navigating) {
      return;
    }
    navigating = true;

    AppData.openMain(account, this);
    finish();
  }

  @Override
  public void onClick(View v) {
    if (v == binding.tickText || v == binding.skipLayout) {
      // Skip works only after initialize has set accountReady; earlier clicks are ignored.
      if (accountReady) {
        navigateNext();
      }
    }
  }

  public static void initialize(SplashActivity self) {
    Objects.requireNonNull(self);
    Account account = null;
    // The branches are tested in order, and only the last one loads an account.
    if (!(SettingsStore.getInstance().getBoolean("SHOW_PRIVACY"))) {
      FormViewUtils.post(new PrivacyNextAction(self));
    } else if (FingerprintUtil.isAvailable()) {
      FormViewUtils.post(new PrivacyAgreeAction(self));
    } else {
      ServiceLocator.mockHolder = new MockHolder(new ExceptionWrapper());
      boolean debug = AppConfig.debug;
      Logger configLog = LogConfig.log;
      DensityUtils.debug = debug;
      LogConfig.enabled = true;
      ServiceLocator.logConfig = new LogConfig();
      ServiceLocator.mockRegistry = new MockRegistry();
      try {
        // The class name is built from MockManager's package and simple name plus "Impl", for
        // example p.MockManager becomes "p.MockManagerImpl". If loading fails, the error is only
        // logged and mockManager is left unchanged.
        ServiceLocator.mockManager = (MockManager) Class
            .forName(String.format("%s.%sImpl",
                MockManager.class.getPackage().getName(), MockManager.class.getSimpleName()))
            .newInstance();
      } catch (Throwable e) {// ClassNotFoundException or other
        LogUtil.error("找不到MockManagerImpl()");
      }

      // External data is migrated only when all four checks pass. A result of 0 from
      // checkSelfPermission means PERMISSION_GRANTED.
      if (!DeviceUtil.isNewVersion() && PermissionUtil.isGranted("android.permission.READ_EXTERNAL_STORAGE")
          && ExternalDataMigration.isNeeded()
          && ContextCompat.checkSelfPermission(self, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
        ExternalDataMigration.run();
      }

      KeyStore store = KeyStore.getInstance();
      File kbFile = FileUtil.getFile(store.getFilePath());
      // When the old KeyStore file exists, its values are copied into LegacyPrefs: SHOW_PRIVACY
      // only when true, DEVICEKEY and ACC only when non-null, and ACC_HIST only when non-empty.
      if (kbFile.exists()) { // 旧版本数据
        try {
          LegacyPrefs emigration = new LegacyPrefs("keybox_mk_default");
          boolean showPrivacy = store.getBoolean("SHOW_PRIVACY");
          if (showPrivacy) {
            SharedPreferences.Editor editor = emigration.prefs.edit();
            editor.putBoolean("SHOW_PRIVACY", true);
            editor.apply();
          }
          String deviceKey = store.getString("DEVICEKEY");
          if (deviceKey != null) {
            emigration.putString("DEVICEKEY", deviceKey);
          }
          String acc = store.getString("ACC");
          if (acc != null) {
            emigration.putString("ACC", acc);
          }
          Set<String> set = store.getStringSet("ACC_HIST", new HashSet<String>());
          if (set != null && set.size() > 0) {
            emigration.putStringSet("ACC_HIST", set);
          }
        } catch (LegacyPrefs.LegacyPrefsException e) {
          // This RuntimeAppException is thrown on the background runner thread, so initialize
          // stops before accountReady is set.
          throw new RuntimeAppException("第一次更新，不应该存在旧有的pref:", e);
        } finally {
          // The store is closed in finally whether the copy succeeds or throws.
          store.close();
        }
      }
      // The saved ACC value is tried first. If it is absent or parses to null, the first entry in
      // the account history is used. An empty history leaves the account null, and navigation
      // still happens.
      String acc = SettingsStore.getInstance().getString("ACC");
      if (acc != null) {
        account = Account.fromString(acc);
      }
      if (account == null) {
        ArrayList<Account> accounts = (ArrayList) SettingsStore.getAccountHistory();

        if (accounts.size() > 0) {
          account = accounts.get(0);
        }
      }
      // account is assigned before the volatile accountReady write so the main thread never sees
      // the flag without the account.
      self.account = account;
      self.accountReady = true;

      // Both flags are volatile and each side writes its own flag before reading the other's, so
      // at least one side always sees both true and navigation cannot be missed. If both see it,
      // navigating keeps the launch single.
      if (self.countdownFinished) {
        FormViewUtils.post(new AccountReadyAction(self));
      }
    }
  }
}
