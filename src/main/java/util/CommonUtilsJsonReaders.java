/*
 * Picks a reader for one named field from the field's declared class, in a fixed order where the
 * first match wins: boxed and library value types by exact class, then Calendar subtypes, then
 * enums that pass extra checks, and last a split between final and non-final classes. Each reader
 * gets fieldName and schema.
 */
package util;

import json.writer.c1_2;
import json.writer.i0_2;
import json.writer.k2_2;
import json.writer.m0_2;
import json.writer.n0_2;
import json.writer.p0_2;
import json.writer.v1_2;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * CommonUtils.createFieldReader, kept apart: nothing calls it, and it builds fastjson2 field readers
 * (packages o, i, g, n and the json.writer short names) that the served fastjson2 does not hold.
 * This file stays out of the build.
 */
public abstract class CommonUtilsJsonReaders {

	public static o.a_2 createFieldReader(String fieldName, Class fieldClass, i.b_2 schema) {
		// These checks use exact class identity, so a primitive such as int.class matches none of
		// them.
		if (fieldClass == Byte.class) {
			return new o.d0(fieldName, schema);
		}
		if (fieldClass == Short.class) {
			return new o.u_2(fieldName, schema);
		}
		if (fieldClass == Integer.class) {
			return new o.x_2(fieldName, schema);
		}
		if (fieldClass == Long.class) {
			return new o.a0_2(fieldName, schema);
		}
		// BigInteger and BigDecimal share o.c, which is given 1 and 0 as its last argument.
		if (fieldClass == BigInteger.class) {
			return new o.c(fieldName, schema, 1);
		}
		if (fieldClass == BigDecimal.class) {
			return new o.c(fieldName, schema, 0);
		}
		if (fieldClass == String.class) {
			return new p0_2(fieldName, schema);
		}
		if (fieldClass == Date.class) {
			return new o.h_2(fieldName, schema, 1);
		}
		if (fieldClass == UUID.class) {
			return new n0_2(fieldName, fieldClass, fieldClass, schema, 1);
		}
		// Date gets o.h_2 with 1 and Calendar with 0; isAssignableFrom also admits subclasses such
		// as GregorianCalendar.
		if (Calendar.class.isAssignableFrom(fieldClass)) {
			return new o.h_2(fieldName, schema, 0);
		}
		// o.p_2 is returned only when custom stays false and both n.f_2 lookups give null. custom
		// turns true from beanInfo.o, or from a reader held for the class that is not a v1_2. Any
		// other enum falls through.
		if (fieldClass.isEnum()) {
			g.a_2 beanInfo = new g.a_2();
			k2_2 provider = com.alibaba.fastjson2.g_2.s;
			provider.b(beanInfo, fieldClass);
			boolean custom = beanInfo.o;
			if (!custom) {
				c1_2 reader = (c1_2) provider.a.get(fieldClass);
				if (reader != null && !(reader instanceof v1_2)) {
					custom = true;
				}
			}
			if (!custom && n.f_2.o(fieldClass, provider) == null && n.f_2.n(fieldClass) == null) {
				return new o.p_2(schema, fieldClass, fieldClass, fieldName);
			}
		}
		if ((Object) fieldClass instanceof ParameterizedType) {
			ParameterizedType type = (ParameterizedType) (Object) fieldClass;
			Type rawType = type.getRawType();
			Type[] actualTypeArguments = type.getActualTypeArguments();
			if ((rawType == List.class || rawType == ArrayList.class) && actualTypeArguments.length == 1) {
				Type itemType = actualTypeArguments[0];
				if (itemType == String.class) {
					return new o.c(schema, fieldClass, fieldClass, fieldName);
				}
				return new i0_2(fieldName, itemType, schema, fieldClass, fieldClass);
			}
		}
		// Primitive classes count as final here; final classes get n0_2 with 0 where UUID passed
		// 1.
		if (Modifier.isFinal(fieldClass.getModifiers())) {
			return new n0_2(fieldName, fieldClass, fieldClass, schema, 0);
		}
		return new m0_2(schema, fieldClass, fieldClass, fieldName);
	}

}
