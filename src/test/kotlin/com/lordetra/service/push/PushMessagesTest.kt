/*
 * Sends push actions to the handler that AppPushNotification.getMessaging returns, inside the
 * BtcApp that Robolectric creates, and checks the effects on the app's ClientSessionController.
 * Each test signs in a fixed LoggedInUser through loginUser, passes an action string to
 * onMessageReceived, then checks the session state. Effects that arrive later, such as the started
 * sign-in activity and a new Firebase device token, are polled with within. Pointing at the
 * backend in @BeforeClass has to happen before the application's onCreate reads the URL settings.
 */
package com.lordetra.service.push

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.app.push.notification.AppPushNotification
import com.google.firebase.messaging.FirebaseMessaging
import com.lordetra.BtcApp
import com.lordetra.testing.TestBackend
import com.lordetra.core.model.LoggedInUser
import com.lordetra.ui.authentication.AuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages the app acts on, delivered by the push service through the IMessaging that BtcApp registered. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    companion object {
        // BtcApp's network graph is built in onCreate from the settings that point at the backend stand-in.
        @JvmStatic @BeforeClass
        fun pointAtBackend() { TestBackend.url }
    }

    private val app = ApplicationProvider.getApplicationContext<BtcApp>()
    /**
     * A getter, so the controller is read from the app each time it is used.
     */
    private val session get() = app.clientSessionController

    private fun logIn() = session.loginUser(false, "user@example.com",
        LoggedInUser(false, "password", "uuid-1", null, "active", "", "monthly", "playstore"))

    /**
     * Reads the token Task's result at once; Task.getResult throws if the task has not completed.
     */
    private fun deviceToken(): String = FirebaseMessaging.getInstance().token.result

    /**
     * Calls probe every 50 ms until it returns non-null, then returns that value. With seconds = 5
     * the deadline is 5000 ms away, after which it throws an AssertionError.
     */
    private fun <T : Any> within(seconds: Int, probe: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing within $seconds s")
    }

    @Test
    fun logoutAndPasswordChangeSignOutDropTheDeviceTokenAndOpenSignIn() {
        val messaging = AppPushNotification.getMessaging()!!
        for (action in listOf("logout", "password_changed")) {
            // Signs in again on each pass, because the previous action signed the user out.
            logIn()
            val token = deviceToken()

            messaging.onMessageReceived(false, action)

            assertFalse(session.isUserLoggedIn())
            // The sign-in screen is started from the application context, so it carries
            // FLAG_ACTIVITY_NEW_TASK, and it may appear after onMessageReceived returns.
            val signIn = within(5) { shadowOf(app).nextStartedActivity }
            assertEquals(AuthenticationActivity::class.java.name, signIn.component?.className)
            assertTrue(signIn.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
            // The device token must change, meaning the old one was dropped and a new one issued;
            // this waits until it differs.
            within(5) { deviceToken().takeIf { it != token } }
        }
    }

    @Test
    fun profileUpdateResetsTheGracePeriodNoticeOfASignedInUserOnly() {
        val messaging = AppPushNotification.getMessaging()!!
        session.setGracePeriodShown(true)
        // With no user signed in, the grace-period flag set above must survive a profile_updated
        // message.
        messaging.onMessageReceived(false, "profile_updated")
        assertTrue(session.isGracePeriodVisible())

        logIn()
        messaging.onMessageReceived(false, "profile_updated")
        // Once signed in, the same message clears the flag, and the user stays signed in.
        assertFalse(session.isGracePeriodVisible())
        assertNotEquals(null, session.getUser())
    }
}
