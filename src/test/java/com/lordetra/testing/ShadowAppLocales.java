package com.lordetra.testing;

import android.app.LocaleManager;
import android.app.ResourcesManager;
import android.content.res.Configuration;
import android.os.LocaleList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocaleManager;

/**
 * The app's own languages as Android 13+ applies them: AppCompat's setApplicationLocales hands them to
 * LocaleManager, and the system puts them in the app's configuration (its resources and default locale), so
 * the screens opened after it are in that language; the same languages again change nothing. Robolectric's
 * LocaleManager only keeps them. Registered in robolectric.properties, for the tests and the start command.
 */
@Implements(value = LocaleManager.class, minSdk = 33)
public class ShadowAppLocales extends ShadowLocaleManager {

    @Override
    @Implementation(maxSdk = 33) // on later SDKs the framework's three-argument call reaches it through the super class
    protected void setApplicationLocales(String packageName, LocaleList locales) {
        super.setApplicationLocales(packageName, locales);
        ResourcesManager resources = ResourcesManager.getInstance();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (locales.isEmpty() || locales.equals(configuration.getLocales())) return;
        configuration.setLocales(locales);
        LocaleList.setDefault(locales);
        // Not RuntimeEnvironment.setQualifiers: that also changes the display and runs the main looper.
        resources.applyConfigurationToResources(configuration, null);
    }
}
