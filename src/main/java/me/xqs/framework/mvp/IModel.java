package me.xqs.framework.mvp;

//M层接口， 暂时什么都不做
public interface IModel
{
}
