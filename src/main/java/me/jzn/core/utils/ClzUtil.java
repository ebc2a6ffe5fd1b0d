/*
 * Reflection helpers that check whether a class exists, list fields up the superclass chain, copy
 * field values between objects, clone shallowly, invoke methods by name, and read or write fields
 * by name or type. Each field or method access turns accessibility on for that one use and back
 * off in a finally block. Reflective failures are rethrown as unchecked ShouldNotRunHereException
 * or UnableToRunHereException.
 */
package me.jzn.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;

public class ClzUtil {
	
	public final static boolean hasClass(String classname) {
		try {
			// forName also initializes the class. Only ClassNotFoundException is caught, so
			// linkage errors propagate.
			Class.forName(classname);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Lists fields from the given class first, then each superclass up to Object, including static
	 * and private ones. A shadowed name therefore appears once per declaring class.
	 */
	public final static Field[] getDeclaredFields(Class<?> clz){
		List<Field> list = new ArrayList<>();
		while (clz != null) {
			list.addAll(Arrays.asList(clz.getDeclaredFields()));
			clz = clz.getSuperclass();
		}
		return list.toArray(new Field[0]);
	}
	
	/**
	 * 用src对象的内容覆盖dst对象.
	 * dst是src的子类或父类时将使用{@link #mirror(Object, Object)}, 否则使用相同字段名称的拷贝. 
	 */
	public final static void mirrorByName(Object src, Object dst) {
		Class<?> srcClz = src.getClass(), dstClz = dst.getClass();
		// Related classes, as decided by CommUtil.isSubClass in either direction, are copied field
		// by field through mirror instead of by name.
		boolean isSub =  srcClz.equals(dstClz) 
				|| CommUtil.isSubClass(dstClz, srcClz) 
				|| CommUtil.isSubClass(srcClz, dstClz);
		if (isSub) {
			mirror(src, dst);
			return;
		}
		Field[] srcFields = getDeclaredFields(srcClz);
		Field[] dstFields = getDeclaredFields(dstClz);
		// Every non-static, non-final source field is written into each non-static destination
		// field with the same name, which can be more than one when a name is shadowed. A value
		// whose type does not fit throws IllegalArgumentException, which is rewrapped.
		for (Field sf : srcFields) { //同名变量
			int modifiers = sf.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) { //不能修改static或final
				continue;
			}
			for (Field df:dstFields) { //在dst中寻找同名
				modifiers = df.getModifiers();
				if (Modifier.isStatic(modifiers)) { //不能修改static
					continue;
				}
				if (!df.getName().equals(sf.getName())) {
					continue;
				}
				try {
					df.setAccessible(true);
					sf.setAccessible(true);
					df.set(dst, sf.get(src));
				} catch (IllegalArgumentException | IllegalAccessException e) {
					throw new UnableToRunHereException(e);
				} finally {
					df.setAccessible(false);
					sf.setAccessible(false);
				}
			}
		}
	} 

	/**
	 * 用src对象的内容覆盖dst对象.
	 * src和dst可以是相同类型、子类、父类关系.
	 */
	public final static <T> void mirror(T src, T dst) {
		Field[] fields = null;
		Class<?> srcClz = src.getClass(), dstClz = dst.getClass();
		// The field list comes from one of the two classes, chosen by CommUtil.isSubClass. Callers
		// must pass related classes; otherwise fields stays null and the loop throws
		// NullPointerException.
		if (srcClz.equals(dstClz) || CommUtil.isSubClass(dstClz, srcClz)) {
			fields = ClzUtil.getDeclaredFields(srcClz);
		} else if (CommUtil.isSubClass(srcClz, dstClz)) {//dst
			fields = ClzUtil.getDeclaredFields(dstClz);
		}
		for (Field f : fields) {
			int mdf = f.getModifiers();
			//不能修改static或final
			if (Modifier.isStatic(mdf) || Modifier.isFinal(mdf)) { 
				continue;
			}
			try {
				f.setAccessible(true);
				// The same Field object is read from src and written to dst, which relies on both
				// objects having that declaring class.
				f.set(dst, f.get(src));
			} catch (IllegalArgumentException | IllegalAccessException e) {
				throw new UnableToRunHereException(e);
			} finally {
				f.setAccessible(false);
			}
		}
	}
	
	/**
	 * 浅层克隆实体对象.
	 * 优先查找clone()方法,若没有则使用{@link #mirror(Object, Object)}
	 */
	@SuppressWarnings("unchecked")
	public static final <T> T cloneShallow(T org) {
		if (org instanceof Cloneable) { 
			//若实现了Cloneable，强制要求可访问性为public
			try {
				// getMethod finds only public methods, so a Cloneable class that keeps Object's
				// protected clone() lands in the NoSuchMethodException branch. Exceptions thrown
				// inside clone() arrive wrapped in InvocationTargetException.
				return (T)org.getClass().getMethod("clone").invoke(org);
			} catch (NoSuchMethodException e) {
				throw new ShouldNotRunHereException("Cloneable should make clone() public");
			} catch (IllegalAccessException e) {
			    throw new ShouldNotRunHereException("Cloneable should make clone() public");
			} catch (InvocationTargetException e) {
				throw new UnableToRunHereException(e);
			}
		} 
		Class<?> clz = org.getClass();
		try {
			// This needs an accessible no-argument constructor. mirror then copies field
			// references, so nested objects are shared, not copied.
			T target = (T) clz.newInstance();
			ClzUtil.mirror(org, target);
			return target;
		} catch (InstantiationException e) {
			throw new ShouldNotRunHereException(String.format("类[%s]无法被克隆,缺乏可访问的无参构造函数", 
					clz.getSimpleName()), e);
		} catch (IllegalAccessException e) {
			throw new ShouldNotRunHereException(String.format("类[%s]无法被克隆,缺乏可访问的无参构造函数", 
					clz.getSimpleName()), e);
		}
	}

	public final static Object invoke(Object object, String name, Object... args) {
		// A Class argument means static methods are called with the Class as the ignored receiver.
		// Only methods declared by that exact class are searched, not inherited ones.
		Class<?> claz = object instanceof Class ? (Class<?>)object : object.getClass();
		for (Method mtd : claz.getDeclaredMethods()) {
			if (mtd.getName().equals(name)) {
				try {
					try {
						return mtd.invoke(object, args);
					} catch (IllegalAccessException e) {
						// A private or otherwise inaccessible method first fails, then is retried
						// once with access enabled.
						mtd.setAccessible(true);
						try {
							return mtd.invoke(object, args);
						} catch (IllegalAccessException e1) {
							throw new UnableToRunHereException(e1);
						} finally {
							mtd.setAccessible(false);
						}
					}
				} catch (IllegalArgumentException e) {
					// 参数不匹配，继续查找同名方法
					continue;
				} catch (InvocationTargetException e) {
					throw new ShouldNotRunHereException(e);
				}
			}
		}
		// The name comes from object.getClass(), so a Class argument is reported as "Class.name".
		throw new ShouldNotRunHereException("没找到方法,无法执行:" + object.getClass().getSimpleName() + "." + name);
	}
	
	public final static Method getMethod(Class<?> claz, String name) {
		// Returns the first non-abstract declared method with that name, or null. The order of
		// getDeclaredMethods is unspecified, so the pick among overloads is not fixed.
		for (Method mtd : claz.getDeclaredMethods()) {
			if (mtd.getName().equals(name)) {
				int modifiers = mtd.getModifiers();
				if (!Modifier.isAbstract(modifiers)) {
					return mtd;
				}
			}
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public final static <T> T getField(Object object, String name) {
		Object target = null;
		Class<?> clz;
		if (object instanceof Class) {
			clz = (Class<?>)object;
		} else {
			target = object;
			clz = object.getClass();
		}
		// An unknown name makes getDeclaredField return null, so setAccessible throws
		// NullPointerException before the try. A Class argument reads with a null receiver, which
		// suits static fields.
		Field f = getDeclaredField(clz, name);
		f.setAccessible(true);
		try {
			return (T)f.get(target);
		} catch (Throwable e) {
			throw new UnableToRunHereException("已经setAccessible(true)", e);
		}finally {
			f.setAccessible(false);
		}
	}
	
	public final static boolean hasField(Class<?> clz, Class<?> type) {
		// Checks every declared field, static ones included, at each level of the hierarchy.
		while (clz != null) {
			Field[] fields = clz.getDeclaredFields();
			for (Field field : fields) {
				if (CommUtil.isSubClass(field.getType(), type)) {
					return true;
				}
			}
			//向上逐级查找
			clz = clz.getSuperclass();
		}
		
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public final static <T> T getField(Object object, Class<T> type) {
		Object target = null;
		Class<?> clz;
		if (object instanceof Class) {
			clz = (Class<?>)object;
		} else {
			target = object;
			clz = object.getClass();
		}
		// Returns the first field whose type matches, subclass levels first. A null result means
		// either no match or a field holding null.
		do {
			Field[] fields = clz.getDeclaredFields();
			for (Field field : fields) {
				if (CommUtil.isSubClass(field.getType(), type)) {
					field.setAccessible(true);
					try {
						return (T) field.get(target);
					} catch (IllegalAccessException e) {
						throw new UnableToRunHereException("已经setAccessible(true)", e);
					} finally {
						field.setAccessible(false);
					}
				}
			}
			//向上逐级查找
			clz = clz.getSuperclass();
		} while (clz != null);
		return null;
	}
	
	public final static void setField(Object object, String field, Object value) {
		Object target = null;
		Class<?> clz;
		if (object instanceof Class) {
			clz = (Class<?>)object;
		} else {
			target = object;
			clz = object.getClass();
		}
		// Uses the same lookup as getField by name. Any exception from set, such as a type
		// mismatch, is wrapped.
		Field f = getDeclaredField(clz, field);
		f.setAccessible(true);
		try {
			f.set(target, value);
		} catch (Exception e) {
			throw new UnableToRunHereException("已经setAccessible(true)", e);
		}finally {
			f.setAccessible(false);
		}
	}
	
	private final static Field getDeclaredField(Class<?> clz, String field) {
		// Walks up the superclasses but stops before Object, so Object's fields and interface
		// constants are never found. It returns null when nothing matches.
		while (clz != Object.class){
			try {
				return clz.getDeclaredField(field);
			} catch (NoSuchFieldException e) {
				clz = clz.getSuperclass();
			}
		}
		return null;
	}
}
