/*
 * Logs a startup line with the process id, the last dot-separated part of the process name and the
 * current time, turns on ButterKnife debug mode when Platform.USE_BUTTERKNIFE is set, and
 * registers memory and configuration callbacks on the given context. onCreate stores the context
 * and callback in fields that onTerminate later uses to unregister the callback and drop both
 * references. onTerminate relies on onCreate having run first for the unregister to happen.
 */
package me.jzn.framework.inner;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.ProcessUtil;
import me.xqs.framework.inner.Platform;

public class InnerAppDelegate {
	private Context mApplication;// app实例
	private ComponentCallbacks2 mComponentCallback;

	public void onCreate(Context app) {
		mApplication = app;

		int pid = android.os.Process.myPid();
		String pname = ProcessUtil.getProcessName();
		// Keeps only the text after the last dot, e.g. "a.b.c" becomes "c"; with no dot,
		// lastIndexOf gives -1 and substring(0) keeps the whole name.
		if (pname != null) pname = pname.substring(pname.lastIndexOf(".")+1);
		// The pattern has no year, so the log line shows only month, day, hour and minute.
		DateFormat dateFm = new SimpleDateFormat("MM-dd HH:mm");
		String msg = String.format("APP[pname:%s/pid:%d@%s]", pname, pid, dateFm.format(new Date()));
		ALib.log().error("===$$= {} =$$===", msg);

		if(Platform.USE_BUTTERKNIFE)
			ButterKnife.setDebug(true);

		mComponentCallback = new AppComponentCallbacks();
		mApplication.registerComponentCallbacks(mComponentCallback);
	}

	public void onTerminate(Application app) {
		// The null check makes onTerminate a no-op for the callback if onCreate never ran or
		// onTerminate was already called.
		if(mComponentCallback != null) {
			mApplication.unregisterComponentCallbacks(mComponentCallback);
			mComponentCallback = null;
		}

		mApplication = null;
	}

	private static class AppComponentCallbacks implements ComponentCallbacks2 {

		@Override
		public void onTrimMemory(int level) {
			// Only RUNNING_LOW, RUNNING_CRITICAL, MODERATE, COMPLETE and unknown levels get past
			// this switch and are logged; the three listed levels return silently.
			switch(level) {
				case TRIM_MEMORY_RUNNING_MODERATE:
				case TRIM_MEMORY_UI_HIDDEN:
				case TRIM_MEMORY_BACKGROUND:
					return;// ignore it
				default:
					break;
			}

			ALib.log().error("onTrimMemory,lvl:"+ trimLvlToString(level));
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {

		}

		@Override
		public void onLowMemory() {
			ALib.log().error("onLowMemory");
		}

		/**
		 * Maps a trim level to its constant name followed by a Chinese description; an
		 * unrecognised level yields "unkown TRIM_MEMORY_:" plus the raw number.
		 */
		private final static String trimLvlToString(int level) {
			String s;
			switch(level) {
				case TRIM_MEMORY_RUNNING_MODERATE:
					s = "RUNNING_MODERATE:设备开始运行缓慢, 不会被 kill, 也不会被列为可杀死的, 但是设备此时正运行于低内存状态下, 系统开始触发杀死 LRU 列表中的进程的机制";
					break;
				case TRIM_MEMORY_RUNNING_LOW:
					s = "RUNNING_LOW:设备运行更缓慢了, 不会被 kill, 但请你回收 unused 资源, 以便提升系统的性能, 你应该释放不用的资源用来提升系统性能 (但是这也会直接影响到你的 App 的性能)";
					break;
				case TRIM_MEMORY_RUNNING_CRITICAL:
					s = "RUNNING_CRITICAL:设备运行特别慢, 当前 App 还不会被杀死, 但是系统已经把 LRU 列表中的大多数进程都已经杀死, 因此你应该立即释放所有非必须的资源.";
					break;
				case TRIM_MEMORY_UI_HIDDEN:
					s = "UI_HIDDEN:当前 App UI 不再可见, 这是一个回收大个资源的好时机.";
					break;
				case TRIM_MEMORY_BACKGROUND:
					s = "BACKGROUND:当前的 App 进程被置于 Background LRU 列表中";
					break;
				case TRIM_MEMORY_MODERATE:
					s = "MODERATE:"+"系统正运行于低内存状态" +
							"并且你的进程已经已经接近 LRU 列表的中部位置, 如果系统的内存开始变得更加紧张, 你的进程是有可能被杀死的";
					break;
				case TRIM_MEMORY_COMPLETE:
					s = "COMPLETE:"+"系统正运行于低内存的状态" +
							"并且你的进程正处于 LRU 列表中最容易被杀掉的位置, " +
							"你应该释放任何不影响你的 App 恢复状态的资源";
					break;
				default:
					s = "unkown TRIM_MEMORY_:"+ level;
					break;
			}

			return s;
		}
	}
}
