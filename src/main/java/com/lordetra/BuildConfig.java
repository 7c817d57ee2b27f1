/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.lordetra;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lordetra";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "1.1.0";
}
