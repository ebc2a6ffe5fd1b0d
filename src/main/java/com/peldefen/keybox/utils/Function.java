package com.peldefen.keybox.utils;

/** 定义一个具有返回值的方法抽象模型，主要是限定了接口格式 */
public interface Function<T, R> {

	/** 根据参数计算返回值 */
	R apply(T v);

}
