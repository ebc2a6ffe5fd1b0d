/*
 * Finds the ViewBinding subclass that a class passes as a generic type argument to one of its
 * superclasses. It walks up the superclass chain from the nearest ancestor and returns the first
 * match, or null when there is none.
 */
package me.jzn.framework.baseui;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.jzn.core.utils.CommUtil;

public abstract class ViewBindingResolver {
    public static Class findBindingClass(Class<?> targetClass) {
        Type superclass = targetClass.getGenericSuperclass();
        while (superclass != null) {
            // Only parameterized superclasses carry type arguments; for them the next level is
            // reached through the raw type, since a ParameterizedType has no superclass of its
            // own.
            if (superclass instanceof ParameterizedType) {
                ParameterizedType type = (ParameterizedType) superclass;
                Type[] typeArguments = type.getActualTypeArguments();
                if (typeArguments != null && typeArguments.length > 0) {
                    for (Type typeArgument : typeArguments) {
                        // Type variables and nested generics are not Class instances, so only
                        // concrete arguments are tested; for example, for Foo extends
                        // BaseActivity<FooBinding>, FooBinding is returned.
                        if (typeArgument instanceof Class && CommUtil.isSubClass(((Class<?>) typeArgument), ViewBinding.class)) {
                            return (Class<ViewBinding>) typeArgument;
                        }
                    }
                }
                superclass = ((Class<?>) type.getRawType()).getGenericSuperclass();
            } else {
                superclass = ((Class<?>) superclass).getGenericSuperclass();
            }
        }
        // Reached once the chain ends past Object without a match.
        return null;
    }
}
