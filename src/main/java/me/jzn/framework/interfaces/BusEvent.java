package me.jzn.framework.interfaces;

/**
 * 总线事件的标记接口,BusUtil.post 的参数类型
 */
public interface BusEvent {
}
