package com.lordetra.ui.settings.ui.help;

/**
 * Hilt calls this to fill GetHelpActivity's injected members during its creation.
 */
public interface GetHelpActivity_GeneratedInjector {
  void injectGetHelpActivity(GetHelpActivity getHelpActivity);
}
