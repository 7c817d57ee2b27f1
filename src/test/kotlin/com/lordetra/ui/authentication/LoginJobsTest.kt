/*
 * Runs the login, sign-up, remember-me and password-recovery flows through the real activities.
 * The Screens helpers type, click and answer the activities that the intro starts. When a test
 * needs server state, such as a paid account or a taken email, it creates it first through
 * TestBackend.Graph, then acts only through the screens. It then checks the saved session, toasts,
 * dialogs and navigation. Switches set as system properties are restored in finally blocks, so
 * later tests see the normal backend.
 */
package com.lordetra.ui.authentication

import android.content.DialogInterface
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.navigation.Navigation
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.core.util.DecryptKey
import com.lordetra.testing.TestBackend
import com.lordetra.testing.TestBackend.settle
import com.lordetra.ui.authentication.Screens.answer
import com.lordetra.ui.authentication.Screens.app
import com.lordetra.ui.authentication.Screens.await
import com.lordetra.ui.authentication.Screens.click
import com.lordetra.ui.authentication.Screens.idleUntil
import com.lordetra.ui.authentication.Screens.latestDialog
import com.lordetra.ui.authentication.Screens.logIn
import com.lordetra.ui.authentication.Screens.message
import com.lordetra.ui.authentication.Screens.openIntro
import com.lordetra.ui.authentication.Screens.press
import com.lordetra.ui.authentication.Screens.requested
import com.lordetra.ui.authentication.Screens.started
import com.lordetra.ui.authentication.Screens.type
import com.lordetra.ui.authentication.Screens.uniqueEmail
import com.lordetra.ui.authentication.login.LoginActivity
import com.lordetra.ui.authentication.recoveryemail.RecoveryEmailActivity
import com.lordetra.ui.authentication.signup.signup.RegisterActivity
import com.lordetra.ui.main.MainActivity
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.VPNCredentials
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** Log in, remember me, sign up and the forgotten password, from the intro screen. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    @After
    fun restoreCallbacks() = Screens.restoreRetrofitCallbacks()

    /**
     * Clears the recorded toasts before the action, so an older toast cannot be taken for the
     * answer, then waits until one appears and returns its text.
     */
    private fun toastAfter(what: String, action: () -> Unit): String {
        ShadowToast.reset()
        action()
        return Screens.await(what) { ShadowToast.getTextOfLatestToast() }
    }

    @Test
    fun `logging in with a paid account saves the token, hands the VPN credentials to the SDK and opens the dashboard`() {
        val email = uniqueEmail("paid")
        val graph = TestBackend.Graph(app)
        // Builds a paid account before the UI is used: sign in, create a monthly order and
        // complete it by posting to the redirect URI.
        val setupToken = graph.signIn(email, "secret-1")
        val order = (runBlocking { graph.iapRemoteDataSource.createPayment("session_token=$setupToken", CreatePaymentRequest("monthly", "alipay")) }
            as Result.Success).data
        OkHttpClient().newCall(Request.Builder().url(order.redirectUri).post(FormBody.Builder().build()).build()).execute().close()
        val vpnUser = (settle { graph.loginRepository.getUserProfile("", "") } as Result.Success).data.user.vpnusername!!
        // Keeps the VPN username and the encrypted secret, to compare with what the login later
        // hands to the SDK.
        val secret = (settle { graph.loginRepository.getAccountInfo("", vpnUser) } as Result.Success).data.secret

        val intro = openIntro()
        intro.logIn(email, "secret-1")
        intro.started(MainActivity::class.java)
        // A successful login starts the dashboard and finishes the intro.
        assertTrue(intro.isFinishing)

        // The graph's repository reads the token saved by the UI login. It must differ from the
        // setup token because the UI login was issued a new one.
        val token = (graph.accessTokenRepository().getAccessToken() as Result.Success).data
        assertNotEquals(setupToken, token)
        val user = app.clientSessionController.getUser()!!
        assertEquals("email", user.method)
        assertTrue(user.uuid.isNotEmpty())
        // Reads the SDK singleton's private vpnCredentials field by reflection, to see exactly
        // what the app handed over.
        val sdkCredentials = AtomManager::class.java.getDeclaredField("vpnCredentials")
            .apply { isAccessible = true }.get(AtomManager.getInstance()) as VPNCredentials
        assertEquals(vpnUser, sdkCredentials.username)
        // The SDK gets the decrypted password, not the encrypted secret from the server.
        assertEquals(DecryptKey(app).decrypt(secret), sdkCredentials.password)
    }

    @Test
    fun `the login button waits for both fields, and bad credentials, an unverified email or no network show the app's messages`() {
        val intro = openIntro()
        intro.click(R.id.loginBtn)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intro.requested().intent).setup().get()
        val button = login.findViewById<Button>(R.id.btnLogin)
        login.type(R.id.etEmail, "someone@example.com")
        // The button stays disabled until both fields have text, and clearing either one disables
        // it again.
        assertFalse(button.isEnabled)
        login.type(R.id.etPassword, "pw")
        assertTrue(button.isEnabled)
        login.type(R.id.etEmail, "")
        assertFalse(button.isEnabled)

        val email = uniqueEmail("known")
        TestBackend.Graph(app).signIn(email, "right-password")
        assertEquals(app.getString(R.string.invalid_credentials), toastAfter("the wrong-password message") { intro.logIn(email, "wrong-password") })
        // A wrong password and an unknown email produce the same invalid-credentials toast.
        assertEquals(app.getString(R.string.invalid_credentials), toastAfter("the unknown-email message") { intro.logIn(uniqueEmail("unknown"), "pw") })

        System.setProperty("BACKEND_REQUIRE_EMAIL_VERIFICATION", "true")
        try {
            val unverified = uniqueEmail("unverified")
            intro.click(R.id.btnSignup)
            intro.answer(RegisterActivity::class.java) {
                type(R.id.etEmail, unverified)
                type(R.id.etPassword, "secret-5")
                click(R.id.btnCreateAccount)
            }
            // Confirms the sign-up success dialog before logging in with the unverified account.
            latestDialog("the sign-up dialog").press(DialogInterface.BUTTON_POSITIVE)
            val message = toastAfter("the unverified-email message") {
                intro.answer(LoginActivity::class.java) {
                    type(R.id.etEmail, unverified)
                    type(R.id.etPassword, "secret-5")
                    click(R.id.btnLogin)
                }
            }
            assertEquals(app.getString(R.string.error_email_verification), message)
            assertFalse(app.clientSessionController.isUserLoggedIn())
            // A refused login leaves no session and starts no further activity.
            assertNull(shadowOf(intro).nextStartedActivity)
        } finally {
            System.clearProperty("BACKEND_REQUIRE_EMAIL_VERIFICATION")
        }

        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so connections to it are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val url = System.getProperty("LORDETRA_BASE_URL")
        System.setProperty("LORDETRA_BASE_URL", "http://127.0.0.1:$closedPort")
        try {
            // With the base URL on the closed port, the login fails at connection level and shows
            // the generic something-went-wrong toast.
            assertEquals(app.getString(R.string.something_went_wrong), toastAfter("the no-network message") { intro.logIn(email, "right-password") })
        } finally {
            System.setProperty("LORDETRA_BASE_URL", url)
        }
    }

    @Test
    fun `remember me fills in the form on the next open and unticking it forgets it`() {
        val intro = openIntro()
        fun openLogin(): LoginActivity {
            intro.click(R.id.loginBtn)
            return Robolectric.buildActivity(LoginActivity::class.java, intro.requested().intent).setup().get()
        }
        openLogin().apply {
            // This address is never registered by the test, yet the form is expected back on the
            // next open.
            type(R.id.etEmail, "me@example.com")
            type(R.id.etPassword, "secret-2")
            findViewById<CheckBox>(R.id.cbRemember).isChecked = true
            click(R.id.btnLogin)
        }
        openLogin().apply {
            assertEquals("me@example.com", findViewById<EditText>(R.id.etEmail).text.toString())
            assertEquals("secret-2", findViewById<EditText>(R.id.etPassword).text.toString())
            // Both fields are filled in, so the login button is already enabled without typing.
            assertTrue(findViewById<Button>(R.id.btnLogin).isEnabled)
            // Submitting with the box unticked makes the next open show an empty form and an
            // unticked box.
            findViewById<CheckBox>(R.id.cbRemember).isChecked = false
            click(R.id.btnLogin)
        }
        openLogin().apply {
            assertEquals("", findViewById<EditText>(R.id.etEmail).text.toString())
            assertFalse(findViewById<CheckBox>(R.id.cbRemember).isChecked)
        }
    }

    @Test
    fun `signing up shows the success dialog, then logging in sends an account without a plan to the plans screen`() {
        val email = uniqueEmail("signup")
        val intro = openIntro()
        intro.click(R.id.btnSignup)
        intro.answer(RegisterActivity::class.java) {
            type(R.id.etEmail, email)
            type(R.id.etPassword, "secret-3")
            click(R.id.btnCreateAccount)
        }
        val dialog = latestDialog("the sign-up dialog")
        assertEquals(app.getString(R.string.register_success_msg), dialog.message)
        dialog.press(DialogInterface.BUTTON_POSITIVE)

        intro.answer(LoginActivity::class.java) {
            type(R.id.etEmail, email)
            type(R.id.etPassword, "secret-3")
            click(R.id.btnLogin)
        }
        val nav = Navigation.findNavController(intro, R.id.auth_nav_host_fragment)
        // The login result is handled after the activity answers, so this idles until the nav
        // controller reaches the plans screen.
        idleUntil("the plans screen") { nav.currentDestination?.id == R.id.inAppPurchaseFragment }
        assertEquals(email, nav.currentBackStackEntry!!.arguments!!.getString("email"))
        // A login from the intro passes an empty "via" argument, alongside the account's email.
        assertEquals("", nav.currentBackStackEntry!!.arguments!!.getString("via"))
    }

    @Test
    fun `signing up with an email already registered shows the app's message`() {
        val email = uniqueEmail("taken")
        TestBackend.Graph(app).signIn(email, "secret-4")
        val intro = openIntro()
        // The whole sign-up runs inside toastAfter, because the already-registered error arrives
        // as a toast, not a dialog.
        val message = toastAfter("the already-registered message") {
            intro.click(R.id.btnSignup)
            intro.answer(RegisterActivity::class.java) {
                type(R.id.etEmail, email)
                type(R.id.etPassword, "other")
                click(R.id.btnCreateAccount)
            }
        }
        assertEquals(app.getString(R.string.email_already_registered), message)
    }

    @Test
    fun `a forgotten password is reset from the login screen and the server's message is shown`() {
        val intro = openIntro()
        intro.click(R.id.loginBtn)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intro.requested().intent).setup().get()
        login.click(R.id.tvForgetPassword)
        val recovery = Robolectric.buildActivity(RecoveryEmailActivity::class.java, login.started(RecoveryEmailActivity::class.java)).setup().get()
        recovery.type(R.id.etEmail, "me@example.com")
        recovery.click(R.id.btnSendResetLink)
        // The send button is disabled right after the click, while the reset request is pending.
        assertFalse(recovery.findViewById<Button>(R.id.btnSendResetLink).isEnabled)
        val dialog = latestDialog("the reset dialog")
        // The dialog shows the server's message text unchanged, and the button is enabled again
        // once the dialog is up.
        assertEquals("If an account with that email exists, a password reset link has been sent.", dialog.message)
        assertTrue(recovery.findViewById<Button>(R.id.btnSendResetLink).isEnabled)
    }
}
