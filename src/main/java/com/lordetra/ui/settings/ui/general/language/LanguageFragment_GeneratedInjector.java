package com.lordetra.ui.settings.ui.general.language;

/**
 * Hilt calls this to fill LanguageFragment's injected members during its creation.
 */
public interface LanguageFragment_GeneratedInjector {
  void injectLanguageFragment(LanguageFragment languageFragment);
}
