package com.lordetra.core.settings;

import android.content.Context;

import com.lordetra.core.storage.SharedPreferencesStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The user's interface language (an ISO code) and theme. A Java class, so that callers may use both
 * the property and the getter form.
 */
@Singleton
public class UserConfigRepo {
    private static final String KEY_LANGUAGE = "key_user_language";
    private static final String KEY_THEME = "key_user_theme";
    /** In the order of the language screen's entries. */
    private static final List<String> LANGUAGES = Arrays.asList("en", "zh");
    private static final String DEFAULT_LANGUAGE = "zh";

    private final SharedPreferencesStorage storage;

    @Inject
    public UserConfigRepo(@ApplicationContext Context context, SharedPreferencesStorage storage) {
        this.storage = storage;
    }

    public String getCurrentLanguage() {
        return storage.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void setCurrentLanguage(String language) {
        storage.setString(KEY_LANGUAGE, language);
    }

    public int getCurrentLanguageIndex() {
        return LANGUAGES.indexOf(getCurrentLanguage());
    }

    public String getLanguageName(String iso) {
        return new Locale(iso).getDisplayLanguage(Locale.ENGLISH);
    }

    public void setTheme(int theme) {
        storage.setString(KEY_THEME, String.valueOf(theme));
    }
}
