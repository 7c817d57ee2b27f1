/*
 * Checks UserConfigRepo on a plain Application. A fresh repo reports language zh at index 1. After
 * it is set to en, a second repo over a new SharedPreferencesStorage reads en at index 0, so the
 * choice outlives the instance that made it.
 */
package com.lordetra.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.storage.SharedPreferencesStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserConfigRepoTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun languageDefaultsToChineseAndKeepsTheChoice() {
        val repo = UserConfigRepo(context, SharedPreferencesStorage(context))
        assertEquals("zh", repo.currentLanguage)
        assertEquals(1, repo.currentLanguageIndex)

        repo.currentLanguage = "en"

        val again = UserConfigRepo(context, SharedPreferencesStorage(context))
        assertEquals("en", again.getCurrentLanguage())
        assertEquals(0, again.currentLanguageIndex)
    }
}
