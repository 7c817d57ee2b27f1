/*
 * Declares the one method Dagger calls to inject ProtocolActivity's fields.
 */
package com.lordetra.ui.settings.ui.advanced.protocols;

public interface ProtocolActivity_GeneratedInjector {
  void injectProtocolActivity(ProtocolActivity protocolActivity);
}
