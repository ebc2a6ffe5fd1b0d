/*
 * Sets up the app process. onCreate stops early in any process whose name does not begin with the
 * package prefix; otherwise it initializes ALib, rotates the log files in the cache directory,
 * makes this class the default uncaught-exception handler and then configures the framework,
 * preferences, version tracking, activity classes and the image selector. The order matters:
 * ALib.init must run before both setup methods, and log_setting returns the logger that my_setting
 * later uses to report version changes. The previous handler and the lifecycle callbacks are kept
 * in fields so onTerminate can undo these global registrations.
 */
package com.peldefen.keybox;

import prefs.PreferenceStore;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import me.jzn.alib.ALib;

import app.util2.PackageUtils;
import me.jzn.alib.utils.ResUtil;
import me.jzn.alib.utils.ProcessUtil;

import app.keybox.callbacks.ConfigValues;
import callbacks.FileNameComparator;
import crash.CrashHandler;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.FileUtil;
import me.jzn.framework.AppStatus;
import me.jzn.framework.FrwConf;
import me.jzn.framework.utils.ErrorUtil;
import imageengine.ImageEngine;
import com.luck.picture.lib.app.PictureAppMaster;
import app.keybox.util.SignatureChecker;
import init.DataInitializer;
import app.data.model.ActivityTracker;
import app.picutil.PicDirs;
import selector.SelectorStorage;
import app.settings.GlideSettings;
import me.jzn.framework.inner.InnerAppDelegate;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.compat.ExportActivity;
import com.peldefen.keybox.compat10.ExportNewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jzn.android.log.LibLogConf;

import org.slf4j.Logger;

public class App extends Application implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler previousExceptionHandler;
    public File logFile;
    public ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    final public void onCreate() {
        super.onCreate();

        String processName = ProcessUtil.getProcessName();
        // A null process name is treated like the main process. Processes whose names start with
        // the package name, including ones with a ":" suffix, also pass this check.
        if (processName != null && !processName.startsWith("com.peldefen.keybox")) {
            return;
        }
        //初始化
        ALib.init(this, false, false);
        //配置
        Logger logger = log_setting();
        // The earlier handler is saved before it is replaced, so uncaughtException can fall back
        // to it and onTerminate can restore it.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        my_setting(logger);
    }

    private void my_setting(Logger logger) {
        AppHelpers.dataEncrypted = true;
        AppHelpers.restartAfterCrash = true;
        AppHelpers.serviceBaseUrl = "https://service.example/app";
        AppHelpers.useStoredSessionTimeout = true;

        // These settings are built first but published to AppGlobals.settings only after the
        // framework and activity setup below has passed its checks.
        GlideSettings settings = new GlideSettings(0);
        settings.timeouts = ConfigValues.DEFAULT;
        settings.mode = 1;

        boolean debug = ALib.isDebug();
        FrwConf frwConf = new FrwConf();
        frwConf.setDebugShowFragmentName(debug);
        frwConf.setErrorHandler(new CrashHandler());
        Context context = ALib.context;
        // Refuses to continue unless ALib.init has already stored the context.
        if (context == null) {
            ThrowHelper.throwUnreachable("ALib还没有初始化");
            return;
        }
        // frwInited makes framework setup one-shot. A second call is stopped before any state
        // changes; after that the flag and frwConf are set together.
        if (ALib.frwInited) {
            ThrowHelper.throwUnreachable("Frw 已经初始化过，请勿重复初始化");
            return;
        }
        ALib.frwInited = true;
        ALib.frwConf = frwConf;

        //记录应用及系统版本的变化
        int sdk = Build.VERSION.SDK_INT;
        AppStatus status = new AppStatus();
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        int versionCode;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            // From API 28 the long version code is read and cast to int, keeping only its lower 32
            // bits; older releases read the int field. A missing package, even this app's own,
            // becomes UnableToRunHereException.
            if (sdk >= Build.VERSION_CODES.P) {
                versionCode = (int) packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            throw new UnableToRunHereException(ex);
        }
        status.nowVer = versionCode;
        // The shared store is created lazily on the default shared preferences when nothing has
        // created it yet.
        if (PreferenceStore.instance == null) {
            PreferenceStore newStore = new PreferenceStore();
            newStore.preferences = PreferenceManager.getDefaultSharedPreferences(ALib.context);
            PreferenceStore.instance = newStore;
        }
        PreferenceStore store = PreferenceStore.instance;
        // The stored version defaults to -1, so oldVer of -1 marks a first run. The value is
        // rewritten only when it changes; for example, stored 41 and now 42 gives oldVer 41 and
        // nowVer 42, and 42 is saved. Note that putInt takes the value first and the key second.
        if ((status.oldVer = store.preferences.getInt("_FRAMEWORK_SYS_VER", -1)) != versionCode) {
            store.putInt(versionCode, "_FRAMEWORK_SYS_VER");
        }
        status.nowOsVer = sdk;
        // Same scheme for the OS level: on the first run after an upgrade from API 33 to 34,
        // oldOsVer is 33 and nowOsVer is 34.
        if ((status.oldOsVer = store.preferences.getInt("_FRAMEWORK_SYS_OS_VER", -1)) != sdk) {
            store.putInt(sdk, "_FRAMEWORK_SYS_OS_VER");
        }
        ALib.appStatus = status;
        (ALib.glideInitializer = new InnerAppDelegate()).onCreate(ALib.context);
        // This reads back the CrashHandler set on frwConf above; registering it with ErrorUtil is
        // what uncaughtException relies on.
        CrashHandler crashHandler = (CrashHandler) frwConf.getErrorhandler();
        if (crashHandler != null) {
            ErrorUtil.setErrorHandler(crashHandler);
        }
        DataInitializer.init();
        registerActivityLifecycleCallbacks(lifecycleCallbacks = new ActivityTracker());

        // Publishing the settings is also one-shot: a second run stops here, before the activity
        // classes and image selector are configured again.
        if (AppGlobals.settings != null) {
            ThrowHelper.throwUnreachable("GlobalDi.conf inited");
            return;
        }
        AppGlobals.settings = settings;
        AppStatus appStatus = ALib.appStatus;
        // This is logged at error level so it passes the WARN threshold that log_setting sets for
        // the log file. Example output: "app status:ver(33:41->34:42)".
        logger.error("app status:ver({}:{}->{}:{})", appStatus.oldOsVer, appStatus.oldVer,
                appStatus.nowOsVer, appStatus.nowVer);
        // The expected hash is read from the integer resource crchash.
        SignatureChecker.expectedHash = ResUtil.getResources().getInteger(R.integer.crchash);
        ALib.mainActivityClass = MainActivity.class;
        ALib.passwordViewActivityClass = PasswordViewActivity.class;
        // The export screen is chosen according to whether the app uses scoped storage.
        if (AppGlobals.usesScopedStorage()) {
            ALib.exportActivityClass = ExportNewActivity.class;
        } else {
            ALib.exportActivityClass = ExportActivity.class;
        }
        ALib.loginActivityClass = LoginActivity.class;

        //图片选择
        Application application = ALib.context;
        // Image selector setup is one-shot as well; a registered app here means it already ran.
        if (PictureAppMaster.getInstance().getApp() != null) {
            ThrowHelper.throwIllegalState("ImageManager已经初始化过了!");
            return;
        }
        File root = PicDirs.root;
        // Files left in selector_lib from an earlier run are deleted; the directory itself is kept
        // and then given to SelectorStorage.
        File selectorDir = new File(PicDirs.root, "selector_lib");
        if (selectorDir.exists()) {
            File[] oldFiles = selectorDir.listFiles();
            for (File f : oldFiles) {
                FileUtil.delete(f);
            }
        }
        SelectorStorage.dir = selectorDir;
        // The trailing separator is normalized away, so getParentFile gives the folder that
        // contains the Sandbox directory. Each subfolder of it has its contents deleted, and
        // entries for which listFiles returns null are skipped.
        File[] dirs = new File(PicDirs.getDir("Sandbox").getAbsolutePath() + File.separator).getParentFile()
                .listFiles();
        for (File dir : dirs) {
            File[] children = dir.listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                FileUtil.delete(child);
            }
        }
        // The engine is registered last, so a non-null getApp only occurs after all the clean-up
        // above has run.
        PictureAppMaster.getInstance().setApp(new ImageEngine(4, application));
    }

    /**
     * Rotates cache/logs before each start, keeping at most roll numbered files, and returns the
     * ALib logger after writing device information to it.
     */
    private Logger log_setting() {
        //日志
        File cacheDir = getCacheDir();
        /** 滚动日志文件名. */
        String LOG_FILE_NAME = "logs/log.txt";
        /** 日志滚动最多最多保存路数. */
        int roll = 4;
        File file = new File(cacheDir, LOG_FILE_NAME);
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        try {
            // The previous run's log.txt becomes log.0.txt so it joins the numbered rotation
            // below; the new run then writes to a fresh log.txt.
            if (file.exists()) {
                String newFileName = String.format("log.%d.txt", 0);
                File newFile = new File(parentDir, newFileName);
                file.renameTo(newFile);
            }
            File[] files = parentDir.listFiles();
            //删除无关日志
            Pattern compile = Pattern.compile("log.%d.txt".replace("%d", "(\\d)"));
            for (File f : files) {
                String name = f.getName();
                Matcher matcher = compile.matcher(name);
                boolean matched = matcher.find();
                if (!matched) {
                    //删除
                    f.delete();
                }
            }
            //重命名
            files = parentDir.listFiles();
            // After sorting with FileNameComparator, the entries from index roll onward are
            // deleted, leaving at most 4 files.
            Arrays.sort(files, new FileNameComparator(0));
            //删除多余的
            if (files.length > roll) {
                for (int i = roll; i < files.length; i++) {
                    files[i].delete();
                }
                files = Arrays.copyOf(files, roll);
            }
            // Renaming walks from the last entry to the first and adds 1 to each number; for
            // example, log.0.txt becomes log.1.txt. The pattern check above means every remaining
            // name has a digit group to read.
            for (int i = files.length - 1; i >= 0; i--) {
                File f = files[i];
                String fName = f.getName();
                Matcher matcher = compile.matcher(fName);
                matcher.find();
                String number = matcher.group(1);
                int n = Integer.parseInt(number);
                //改名
                n++;
                String newFileName = String.format("log.%d.txt", n);
                File newFile = new File(parentDir, newFileName);
                f.renameTo(newFile);
            }
        } catch (Throwable e) {
            ALib.getLogger().error("app设定日志失败!", e);
        }

        // The file logger's level and path are passed through system properties, with WARN as the
        // level.
        LibLogConf.LogLvl level = LibLogConf.LogLvl.WARN;
        if (level != null) {
            System.setProperty("sys.log.file.level", level.name());
        }
        System.setProperty("sys.log.file.logPath", file.getAbsolutePath());
        // The path is kept in logFile after the properties are set.
        logFile = file;

        //日志打印设备信息
        Logger logger = ALib.getLogger();
        List<Object> txt = new ArrayList<>();

        // All three flags are written as constant false.
        txt.add(String.format("debug:%s log:%s net:%s", Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));

        int sdk = Build.VERSION.SDK_INT;
        String brd = "BRD:" + Build.BRAND;
        String md = "MOD:" + Build.MODEL;
        String mf = "MF:" + Build.MANUFACTURER;
        // Produces a line such as "android 14(34)/BRD:x(MOD:y) MF:z".
        String release = String.format("android %s(%d)/%s(%s) %s", Build.VERSION.RELEASE, sdk, brd, md, mf);
        txt.add("phone:" + release);
        txt.add("app:" + String.format("%s(%d)", this.getPackageName(), PackageUtils.getVersionCode()));

        String join = "\n" + TextUtils.join("\n", txt);
        // The device summary is logged at error level so it reaches the WARN-level log file.
        logger.error(join);
        return logger;
    }

    @Override
    final public void onTerminate() {
        // Reverses what onCreate registered: the earlier exception handler, the activity tracker
        // and the delegate, then clears the ALib fields.
        Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        ALib.glideInitializer.onTerminate(this);
        ALib.glideInitializer = null;
        ALib.appStatus = null;
        ALib.frwConf = null;
        super.onTerminate();
    }

    @Override
    final public void uncaughtException(Thread thread, Throwable ex) {
        //尝记录错误
        try {
            // Normally only ErrorUtil handles the error and the saved handler is not called. The
            // saved handler receives the crash only when ErrorUtil itself throws, after the error
            // has been logged.
            ErrorUtil.processError(ex);
        } catch (Throwable e) {
            String tip = "无法处理的错误:";
            ALib.getLogger().error(tip, ex);
            previousExceptionHandler.uncaughtException(thread, ex);
        }
    }

}
