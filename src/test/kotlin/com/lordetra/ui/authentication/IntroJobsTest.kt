package com.lordetra.ui.authentication

import android.content.Intent
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.lordetra.R
import com.lordetra.core.util.PRIVACY_POLICY_URL_CH
import com.lordetra.ui.authentication.Screens.app
import com.lordetra.ui.authentication.Screens.click
import com.lordetra.ui.authentication.Screens.latestDialog
import com.lordetra.ui.authentication.Screens.openIntro
import com.lordetra.ui.authentication.Screens.await
import com.lordetra.ui.settings.ui.general.language.LanguageManager
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J13 and J14: the language picker and the privacy link of the intro screen. */
@RunWith(RobolectricTestRunner::class)
class IntroJobsTest {

    @After
    fun restoreCallbacks() = Screens.restoreRetrofitCallbacks()

    @Test
    fun `picking English stores it, applies the locale and restarts the intro in English`() {
        val intro = openIntro()
        val label = intro.findViewById<Button>(R.id.btn_language)
        assertEquals("中文", label.text.toString())

        intro.click(R.id.btn_language)
        val picker = latestDialog("the language picker") as AlertDialog
        picker.listView.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        assertEquals("en", app.userConfigRepo.currentLanguage)
        assertEquals("en", app.getSharedPreferences(app.getString(R.string.app_name) + "-shared", 0)
            .getString(LanguageManager.KEY_CURRENT_LANGUAGE, null))
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)

        val restarted = Robolectric.buildActivity(AuthenticationActivity::class.java, restart).setup().get()
        assertEquals("English", restarted.findViewById<Button>(R.id.btn_language).text.toString())
    }

    @Test
    fun `the privacy link opens the policy of the chosen language with the tracking query`() {
        val intro = openIntro()
        intro.click(R.id.txtPrivacy)
        val view = await("the browser to open") { shadowOf(intro).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("$PRIVACY_POLICY_URL_CH?locale=${java.util.Locale.getDefault()}&version=1.1.0&platform=android" +
            "&utm_medium=apps&utm_source=android&utm_campaign=1.1.0&theme=light", view.dataString)
    }
}
