package com.telroria.screenrecorder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telroria.screenrecorder.free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freeApp";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
  public static final boolean isDebugApp = false;
  public static final boolean isFreeVersion = true;
}
