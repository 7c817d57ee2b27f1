package com.lordetra.btc_base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.lordetra.btc_base";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "production";
  public static final String ATOM_SDK_VERSION = "7.0.5";
  public static final String BASE_URL = "http://203.0.113.10:3002";
}
