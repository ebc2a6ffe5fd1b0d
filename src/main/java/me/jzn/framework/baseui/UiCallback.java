package me.jzn.framework.baseui;

/**
 * 界面回调的标记类型;调用方不通过此类型调用任何方法
 */
public interface UiCallback {
}
