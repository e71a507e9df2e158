package com.selvirel.lrdj08.kindergarten;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvirel.lrdj08.teacher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tengxun_t";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.8.0";
  public static final boolean LOG_DEBUG = false;
}
