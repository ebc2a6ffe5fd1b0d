/*
 * Shows short toasts on the application context, either on the calling thread or routed to the
 * main thread.
 */
package me.jzn.framework.utils;

import android.widget.Toast;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.MainThreadUtil;

public class ToastUtil {

	/**
	 * ALib.init must have run first. Call this on a thread with a Looper, normally the main
	 * thread.
	 */
	public static final void showToast(String msg) {
		Toast.makeText(ALib.app(), msg, Toast.LENGTH_SHORT).show();
	}

	/** 可在任意线程调用 */
	public static final void showToastInMain(final String msg) {
		MainThreadUtil.post(new Runnable() {
			@Override public void run() {
				showToast(msg);
			}
		});
	}
}
