/*
 * Empty marker interface for the view layer in the MVP split.
 */
package me.xqs.framework.mvp;

public interface IView
{
}
