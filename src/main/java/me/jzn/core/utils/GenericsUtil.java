/*
 * Returns the type arguments that a class gives its direct superclass, and fails when there are
 * none.
 */
package me.jzn.core.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.jzn.core.exceptions.ShouldNotRunHereException;

public class GenericsUtil {

	/**
	 * 父类的泛型实参;父类不带泛型参数时抛出 ShouldNotRunHereException
	 */
	public static Type[] getSuperGenericType(Class<?> clz) {
		// Only the direct superclass is examined: if B extends A<String> and C extends B, then B
		// gives [String] but C throws.
		Type type = clz.getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			return ((ParameterizedType) type).getActualTypeArguments();
		}
		throw new ShouldNotRunHereException("父类没有泛型参数:" + clz.getName());
	}
}
