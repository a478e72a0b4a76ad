package com.obterex.familyfarm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obterex.familyfarmchina";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china_taptap";
  public static final int VERSION_CODE = 513;
  public static final String VERSION_NAME = "9.7.100";
}
