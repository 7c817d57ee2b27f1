package com.lordetra;

/**
 * The app module's build constants, for the same debug build as com.lordetra.btc_base.BuildConfig.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
