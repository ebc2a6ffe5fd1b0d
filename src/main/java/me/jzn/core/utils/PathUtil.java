package me.jzn.core.utils;

/**
 * 路径工具的基类,平台相关的路径见 AndrPathUtil
 */
public class PathUtil {
}
