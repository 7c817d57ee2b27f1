/*
 * Drives the intro screen through the Screens helpers: opening it, clicking views, reading the
 * latest dialog and polling with await. The language test starts from the Chinese labels, picks
 * English and then 中文. Each pick must store the ISO code in UserConfigRepo and in the app's shared
 * preferences, apply it as the AppCompat application locale, and restart AuthenticationActivity.
 * The next checks run on that restarted screen. The privacy test checks the exact policy URL that
 * is handed to the browser.
 */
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

/** The language picker and the privacy link of the intro screen. */
@RunWith(RobolectricTestRunner::class)
class IntroJobsTest {

    /**
     * Runs after every test, including failed ones, so the Retrofit callbacks that Screens changes
     * are put back before the next test.
     */
    @After
    fun restoreCallbacks() = Screens.restoreRetrofitCallbacks()

    @Test
    fun `picking English or 中文 stores it, applies the locale and restarts the intro in that language`() {
        val intro = openIntro()
        // The intro opens in Chinese: the language button shows the current language's name and
        // the login button reads "登录".
        assertEquals("中文", intro.findViewById<Button>(R.id.btn_language).text.toString())
        assertEquals("登录", intro.findViewById<Button>(R.id.loginBtn).text.toString())

        val english = pickLanguage(intro, 0, "en")
        assertEquals("English", english.findViewById<Button>(R.id.btn_language).text.toString())
        assertEquals("Log In", english.findViewById<Button>(R.id.loginBtn).text.toString())

        val chinese = pickLanguage(english, 1, "zh")
        assertEquals("中文", chinese.findViewById<Button>(R.id.btn_language).text.toString())
        assertEquals("登录", chinese.findViewById<Button>(R.id.loginBtn).text.toString())
    }

    /** Picks entry [index] of the intro's language picker, checks that [iso] is stored and applied, and opens the intro it restarts. */
    private fun pickLanguage(intro: AuthenticationActivity, index: Int, iso: String): AuthenticationActivity {
        intro.click(R.id.btn_language)
        val picker = latestDialog("the language picker") as AlertDialog
        // Clicks list position index with no view and id 0. Position 0 is English and position 1
        // is 中文, as the two calls above pass them.
        picker.listView.performItemClick(null, index, 0)
        // Advances the main looper 300 ms so that delayed work after the pick, such as the
        // restart, gets to run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        assertEquals(iso, app.userConfigRepo.currentLanguage)
        // The preferences file name is the app name plus "-shared"; mode 0 is private.
        assertEquals(iso, app.getSharedPreferences(app.getString(R.string.app_name) + "-shared", 0)
            .getString(LanguageManager.KEY_CURRENT_LANGUAGE, null))
        assertEquals(iso, AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, restart.component?.className)
        // Compared with equality, so the restart must carry exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        // Builds the restarted screen from the captured intent, since Robolectric does not start
        // it on its own.
        return Robolectric.buildActivity(AuthenticationActivity::class.java, restart).setup().get()
    }

    @Test
    fun `the privacy link opens the policy of the chosen language with the tracking query`() {
        val intro = openIntro()
        intro.click(R.id.txtPrivacy)
        // The browser intent may be started later, so await polls for it.
        val view = await("the browser to open") { shadowOf(intro).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The Chinese policy base is used because the intro is still in its default Chinese. The
        // JVM's default locale, the version 1.1.0 (twice), the Android and apps tracking fields
        // and the light theme are appended in this fixed order.
        assertEquals("$PRIVACY_POLICY_URL_CH?locale=${java.util.Locale.getDefault()}&version=1.1.0&platform=android" +
            "&utm_medium=apps&utm_source=android&utm_campaign=1.1.0&theme=light", view.dataString)
    }
}
