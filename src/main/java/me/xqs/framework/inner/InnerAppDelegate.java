/*
 * Mirrors an Application's lifecycle. onCreate stores the application, logs a startup banner, and
 * configures ButterKnife when that library is present. It then registers two activity lifecycle
 * callbacks and one component callback. onTerminate unregisters each one that is non-null and
 * drops the stored application, so it depends on the reference saved by onCreate.
 */
package me.xqs.framework.inner;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.xqs.framework.rx.stub.ActivityLifecycleForRxLifecycle;
import me.xqs.framework.utils.SysUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InnerAppDelegate
{
    private Application mApplication;

    protected Application.ActivityLifecycleCallbacks mActivityLifecycleForRxLifecycle;

    private ComponentCallbacks2 mComponentCallback;

    protected Application.ActivityLifecycleCallbacks mInnerActivityLifecycle;

    public void onCreate(@NonNull Application application)
    {
        this.mApplication = application;
        int pid = android.os.Process.myPid();
        String pname = SysUtil.getProcessName(mApplication, pid);
        // Keeps only the text after the last dot, so "a.b.c" becomes "c". With no dot, lastIndexOf
        // is -1 and the whole name is kept.
        pname = pname.substring(pname.lastIndexOf(".") + 1);
        DateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String msg = String.format("APP[%s/%d]=|%s|", pname, pid, sdf.format(new Date()));
        Logger slf = LoggerFactory.getLogger(application.getClass());
        // The banner is shaped like ===$=$=APP[c/1234]=|MM-dd HH:mm|=$=$=== and is logged at error
        // level.
        slf.error("===$=$=" + msg + "=$=$===");
        // Platform sets this flag by looking up the ButterKnife class by name when Platform loads.
        if (Platform.USE_BUTTERKNIFE)
        {
            ButterKnife.setDebug(true);
        }
        else
        {
            slf.info("butterKnife not used");
        }
        this.mInnerActivityLifecycle = new InnerActivityLifcycle();
        this.mActivityLifecycleForRxLifecycle = new ActivityLifecycleForRxLifecycle();
        this.mComponentCallback = new AppComponentCallbacks(mApplication);
        this.mApplication.registerActivityLifecycleCallbacks(this.mInnerActivityLifecycle);
        this.mApplication.registerActivityLifecycleCallbacks(this.mActivityLifecycleForRxLifecycle);
        this.mApplication.registerComponentCallbacks(mComponentCallback);
    }

    /**
     * The application parameter is not used; unregistering goes through the field set in onCreate.
     */
    public void onTerminate(@NonNull Application application)
    {
        if (this.mActivityLifecycleForRxLifecycle != null)
        {
            this.mApplication.unregisterActivityLifecycleCallbacks(this.mActivityLifecycleForRxLifecycle);
            this.mActivityLifecycleForRxLifecycle = null;
        }
        if (this.mInnerActivityLifecycle != null)
        {
            this.mApplication.unregisterActivityLifecycleCallbacks(this.mInnerActivityLifecycle);
        }
        if (this.mComponentCallback != null)
        {
            this.mApplication.unregisterComponentCallbacks(this.mComponentCallback);
            this.mComponentCallback = null;
        }
        this.mApplication = null;
    }

    /**
     * All three callbacks are empty; the object only holds the application it was given.
     */
    private static class AppComponentCallbacks implements ComponentCallbacks2
    {
        private Application mApplication;

        public AppComponentCallbacks(Application application)
        {
            this.mApplication = application;
        }

        @Override
        public void onTrimMemory(int i)
        {

        }

        @Override
        public void onConfigurationChanged(Configuration configuration)
        {

        }

        @Override
        public void onLowMemory()
        {

        }
    }
}
