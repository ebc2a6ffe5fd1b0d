package com.peldefen.keybox.lib.bus;

import me.jzn.framework.interfaces.BusEvent;

/**
 * 通知退出程序，但是并不马上退出，退出逻辑可以分布在不同的地方处理
 */
public class ExitEvent implements BusEvent {
}
