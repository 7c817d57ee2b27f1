package com.lordetra.ui.settings.ui.general.language;

/**
 * Hilt calls this to fill LanguageActivity's injected members during its creation.
 */
public interface LanguageActivity_GeneratedInjector {
  void injectLanguageActivity(LanguageActivity languageActivity);
}
