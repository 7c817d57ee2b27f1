package com.lordetra;

/**
 * The app module's build constants, for the same debug build as com.lordetra.btc_base.BuildConfig.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lordetra";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "production";
}
