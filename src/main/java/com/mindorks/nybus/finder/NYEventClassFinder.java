/*
 * Lists a class's own type, every superclass and all interfaces reachable from them, computing
 * each list once and caching it per class for reuse.
 */
package com.mindorks.nybus.finder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询一个类的继承层次和实现的接口，并且缓存
 */
public class NYEventClassFinder implements EventClassFinder {
    /**
     * All reads and writes of this map happen while holding its own lock.
     */
    private final Map<Class<?>, List<Class<?>>> eventTypesCache = new HashMap<>();

    @Override
    public List<Class<?>> getAll(Class<?> eventClass) {
        List<Class<?>> eventTypes;
        // The whole lookup and build run under the lock, so two threads cannot build the same
        // entry twice. Callers share the cached list itself.
        synchronized (eventTypesCache) {
            eventTypes = eventTypesCache.get(eventClass);
            if (eventTypes == null) {//如果没有
                eventTypes = new ArrayList<>();
                Class<?> clazz = eventClass;
                while (clazz != null) {
                    eventTypes.add(clazz);
                    addInterfaces(eventTypes, clazz.getInterfaces());//获取接口
                    clazz = clazz.getSuperclass();//获取父类
                }
                eventTypesCache.put(eventClass, eventTypes);
            }
        }

        return eventTypes;
    }

    /**
     * 获取接口类（包括接口的父接口）
     *
     * @param eventTypes 放入的结果
     * @param interfaces 要加入的接口
     */
    private void addInterfaces(List<Class<?>> eventTypes, Class<?>[] interfaces) {
        for (Class<?> interfaceClass : interfaces) {
            // An interface already in the list is skipped along with its parents, so shared
            // super-interfaces appear once.
            if (!eventTypes.contains(interfaceClass)) {
                eventTypes.add(interfaceClass);
                addInterfaces(eventTypes, interfaceClass.getInterfaces());
            }
        }
    }
}
