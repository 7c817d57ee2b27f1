/*
 * Hilt_BtcApp casts the application component to this to inject BtcApp.
 */
package com.lordetra;

public interface BtcApp_GeneratedInjector {
  void injectBtcApp(BtcApp btcApp);
}
