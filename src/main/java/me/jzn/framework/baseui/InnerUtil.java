/*
 * Walks up a class's chain of generic superclasses and returns the first type argument that is a
 * ViewBinding subclass.
 */
package me.jzn.framework.baseui;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.jzn.core.utils.CommUtil;

class InnerUtil {
    public static <T> Type getRealType(Class<? extends T> clz, Class<T> baseClz, int position) {
        final Type superType = clz.getGenericSuperclass();
        Type realType = superType;
        while (realType != null) {
            // A superclass without type arguments is skipped for its own superclass.
            if (!(realType instanceof ParameterizedType)) {
                Class newclz = (Class)realType;
                realType = newclz.getGenericSuperclass();
                continue;
            }
            ParameterizedType pagramType = (ParameterizedType)realType;
            Type[] types = pagramType.getActualTypeArguments();
            if (types != null && types.length > 0) {
                // Within the nearest parameterized ancestor the arguments are checked in order;
                // for example, A extends Base<FooBinding> yields FooBinding.
                for (Type tp : types) {
                    if (tp instanceof Class) {
                        Class tpc = (Class)tp;
                        if (CommUtil.isSubClass(tpc, ViewBinding.class)) {
                            return tpc;
                        }
                    }
                }
            }
            // With no match here, the search goes on above the raw class.
            Class rawClz = (Class)pagramType.getRawType();
            realType = rawClz.getGenericSuperclass();
        }
        // Reaching the top of the chain without a match gives null.
        return null;
    }
}
