/*
 * Declares the one method Dagger calls to inject ProtocolBottomSheet's fields.
 */
package com.lordetra.ui.settings.ui.advanced.protocols;

public interface ProtocolBottomSheet_GeneratedInjector {
  void injectProtocolBottomSheet(ProtocolBottomSheet protocolBottomSheet);
}
