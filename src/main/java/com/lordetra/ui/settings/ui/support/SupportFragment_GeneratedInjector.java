package com.lordetra.ui.settings.ui.support;

/**
 * Hilt calls this to fill SupportFragment's injected members during its creation.
 */
public interface SupportFragment_GeneratedInjector {
  void injectSupportFragment(SupportFragment supportFragment);
}
