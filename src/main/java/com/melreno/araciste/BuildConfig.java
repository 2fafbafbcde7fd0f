package com.melreno.araciste;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melreno.araciste";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "market";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "2.38";
  public static final int build_type = 2;
}
