/*
 * Presenter with paired subscribe and unsubscribe hooks for its work.
 */
package me.xqs.framework.mvp;

public interface BasePresenter extends IPresenter
{
    void subscribe();

    void unsubscribe();
}
