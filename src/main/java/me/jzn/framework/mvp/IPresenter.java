package me.jzn.framework.mvp;

/**
 * P层总接口,暂时什么都不做
 */
public interface IPresenter {
}
