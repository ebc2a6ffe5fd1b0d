package com.peldefen.keybox.kblib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.peldefen.keybox.kblib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean ENC_DB = true;
  public static final boolean MOCK_DATA = false;
  public static final boolean MOCK_PASS = false;
  public static final boolean RESET_DATA = false;
}
