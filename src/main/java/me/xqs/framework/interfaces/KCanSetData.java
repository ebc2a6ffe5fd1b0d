/*
 * Contract for any object that accepts one value of type T.
 */
package me.xqs.framework.interfaces;

public interface KCanSetData<T>
{
    void setData(T t);
}
