/*
 * Declares the one method Dagger calls to inject ProtocolFragment's fields.
 */
package com.lordetra.ui.settings.ui.advanced.protocols;

public interface ProtocolFragment_GeneratedInjector {
  void injectProtocolFragment(ProtocolFragment protocolFragment);
}
