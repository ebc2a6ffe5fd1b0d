/*
 * Static array helpers that always build new arrays rather than changing their inputs: reversing,
 * adding one element at the head or tail, concatenating and unboxing. The generic forms go through
 * _newEmptyArr so the result keeps the input's runtime component type, while generic merge takes
 * the component class explicitly. The merge methods skip null parts, and unbox returns null for a
 * null array.
 */
package me.jzn.core.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;

import me.jzn.core.exceptions.ShouldNotRunHereException;

public class ArrayUtil {

	public final static <T> int indexOf(T[] arr, T t) {
		int size = arr.length;
		for(int i=0; i<size; i++) {
			// t must be non-null because equals is called on it. Null elements are fine, and the
			// first matching index wins.
			if (t.equals(arr[i])) {
				return i;
			}
		}
		return -1;
	}
	
	public final static byte[] reverse(byte[] bytes) {
		byte[] result = new byte[bytes.length];
		int p = bytes.length;
		for (int i=0; i<p; i++) {
			// Example: {1,2,3} is read from index 2 down to 0, giving {3,2,1}.
			result[i] = bytes[p-1-i];
		}
		return result;
	}

	public final static int[] reverse(int[] ints) {
		int[] result = new int[ints.length];
		int p = ints.length;
		for (int i=0; i<p; i++) {
			result[i] = ints[p-1-i];
		}
		return result;
	}
	
	public final static <T> T[] reverse(T[] arr) {
		T[] ts = _newEmptyArr(arr, arr.length);
		int p = arr.length;
		for (int i=0; i<p; i++) {
			ts[i] = arr[p-1-i];
		}
		return ts;
	}
	
	public final static <T> T[] addToHead(T[] arr, T t) {
		T[] ts = _newEmptyArr(arr, arr.length + 1);
		ts[0] = t;
		// Copying starts at index 1, so every old element shifts right by one behind t.
		System.arraycopy(arr, 0, ts, 1, arr.length);
		return ts;
	}
	
	public final static <T> T[] addToTail(T[] arr, T t) {
		T[] ts = _newEmptyArr(arr, arr.length + 1);
		System.arraycopy(arr, 0, ts, 0, arr.length);
		ts[arr.length] = t;
		return ts;
	}
	
	public final static byte[] addToHead(byte[] bytes, byte b) {
		byte[] result = new byte[bytes.length + 1];
		result[0] = b;
		System.arraycopy(bytes, 0, result, 1, bytes.length);
		return result;
	}
	
	public final static byte[] addToTail(byte[] bytes, byte b) {
		byte[] result = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, result, 0, bytes.length);
		result[bytes.length] = b;
		return result;
	}
	
	/**
	 * Null arrays are skipped both when sizing and when copying. For example, merge(String.class,
	 * {"a"}, null, {"b","c"}) gives {"a","b","c"}.
	 */
	public final static <T> T[] merge(Class<T> clz, T[]... arrs) {
		int len = 0;
		for(T[] arr : arrs) {
			if (arr != null) {
				len += arr.length;
			}
		}
		@SuppressWarnings("unchecked")
		T[] result = (T[])java.lang.reflect.Array.newInstance(clz, len);
		int pos = 0;
		for(T[] arr : arrs) {
			if (arr != null) {
				System.arraycopy(arr, 0, result, pos, arr.length);
				pos += arr.length;
			}
		}
		return result;
	}
	
	public final static byte[] merge(byte[]... arrs) {
		int len = 0;
		for(byte[] arr : arrs) {
			if (arr != null) {
				len += arr.length;
			}
		}
		byte[] result = new byte[len];
		
		int pos = 0;
		for(byte[] arr : arrs) {
			if (arr != null) {
				System.arraycopy(arr, 0, result, pos, arr.length);
				pos += arr.length;
			}
		}
		return result;
	}
	
	public final static int[] merge(int[]... arrs) {
		int len = 0;
		for(int[] arr : arrs) {
			if (arr != null) {
				len += arr.length;
			}
		}
		int[] result = new int[len];
		
		int pos = 0;
		for(int[] arr : arrs) {
			if (arr != null) {
				System.arraycopy(arr, 0, result, pos, arr.length);
				pos += arr.length;
			}
		}
		return result;
	}

	public static final String[] merge(String[]... arrs) {
		int len = 0;
		for(String[] arr : arrs) {
			if (arr != null) {
				len += arr.length;
			}
		}
		String[] result = new String[len];
		
		int pos = 0;
		for(String[] arr : arrs) {
			if (arr != null) {
				System.arraycopy(arr, 0, result, pos, arr.length);
				pos += arr.length;
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Deprecated
	public static <T> T[] toArray(Collection<T> collection) {
		// The element class is taken from the first type GenericsUtil reports for the collection's
		// class. If that type is not a Class, the cast fails and is rethrown.
		Type[] supers = GenericsUtil.getSuperGenericType(collection.getClass());
		Class<T> clz;
		try {
			clz = (Class<T>)supers[0];
		} catch (ClassCastException e) {
			throw new ShouldNotRunHereException("参数必须时实参，不能是泛型。");
		}
		return collection.toArray((T[])Array.newInstance(clz, collection.size()));
	}

	public static int[] unbox(Integer[] arr) {
		if (arr == null) {
			return null;
		}
		int size = arr.length;
		int[] result = new int[size];
		for (int i = 0; i < size; i++) {
			// Auto-unboxing throws NullPointerException on a null element.
			result[i] = arr[i];
		}
		return result;
	}

	public static long[] unbox(Long[] arr) {
		if (arr == null) {
			return null;
		}
		int size = arr.length;
		long[] result = new long[size];
		for (int i = 0; i < size; i++) {
			result[i] = arr[i];
		}
		return result;
	}
	
	/**
	 * Builds an array with the same runtime type as arr. Plain Object[] is created directly, while
	 * String[] input gives new String[length] through reflection.
	 */
	@SuppressWarnings("unchecked")
	private static final <T> T[] _newEmptyArr(T[] arr, int length) {
		Class<?> clz = arr.getClass();
		if (clz == Object[].class) {
			return (T[])new Object[length];
		}
		return (T[])java.lang.reflect.Array.newInstance(clz.getComponentType(), length);
	}
}
