/*
 * View layer contract that receives its presenter of type T.
 */
package me.xqs.framework.mvp;

public interface BaseView<T extends IPresenter> extends IView
{
    void setPresenter(T presenter);
}
