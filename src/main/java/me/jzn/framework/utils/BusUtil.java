package me.jzn.framework.utils;

import com.mindorks.nybus.NYBus;

import me.jzn.alib.utils.MainThreadUtil;
import me.jzn.framework.interfaces.BusEvent;

/**
 * Thin wrappers over the NYBus singleton. Events are posted on the calling thread or on the main
 * thread via MainThreadUtil, optionally to a named channel. Objects register and unregister their
 * handlers per channel.
 */
public class BusUtil {
	public static final void post(final BusEvent event) {
		NYBus.get().post(event);
	}

	public static final void postToMain(final BusEvent event) {
		// The event is delivered later from the main thread, so this call returns before any
		// handler runs.
		MainThreadUtil.post(new Runnable() {
			@Override public void run() {
				post(event);
			}
		});
	}

	public static final void post(final BusEvent event, String channelId) {
		NYBus.get().post(event, channelId);
	}

	public static final void postToMain(final BusEvent event, final String channelId) {
		MainThreadUtil.post(new Runnable() {
			@Override public void run() {
				post(event, channelId);
			}
		});
	}

	/**
	 * 注册事件处理
	 * @param who 能响应事件方法响所在的类
	 * @param channelIds 能响应的事件
	 */
	public static final void register(Object who, String... channelIds) {
		NYBus.get().register(who, channelIds);
	}

	/**
	 * 取消事件处理
	 * @param who 已注册的对象
	 * @param channelIds 要取消的频道
	 */
	public static final void unregister(Object who, String... channelIds) {
		NYBus.get().unregister(who, channelIds);
	}
}
