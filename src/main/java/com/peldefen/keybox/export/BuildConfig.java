package com.peldefen.keybox.export;

public class BuildConfig {
  /**
   * 导出文件时是否加密
   */
  public final static boolean FILE_WITH_CIPHER = true;
}
