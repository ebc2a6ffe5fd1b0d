/*
 * Stand-in for NYBus's com.mindorks.nybus.finder.EventClassFinder (NYBus is not served here): the type
 * that the tree's NYEventClassFinder implements, giving each event class with its supertypes so an
 * event reaches subscribers of any of them.
 */
package com.mindorks.nybus.finder;

import java.util.List;

public interface EventClassFinder {
    List<Class<?>> getAll(Class<?> eventClass);
}
