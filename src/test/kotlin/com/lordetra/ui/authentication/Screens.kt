package com.lordetra.ui.authentication

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.SplashActivity
import com.lordetra.testing.TestBackend
import com.lordetra.ui.authentication.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Field

/** The steps a person takes on the authentication screens, run under Robolectric against the backend stand-in. */
object Screens {
    val app: BtcApp get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper until [done] holds; network replies arrive on background threads. */
    fun idleUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun <T : Any> await(what: String, value: () -> T?): T {
        var result: T? = null
        idleUntil(what) { value().also { result = it } != null }
        return result!!
    }

    /**
     * On a device Retrofit calls back on the main thread: its platform check reads the VM name "Dalvik".
     * Under Robolectric's JVM it would call back on OkHttp's thread, so the screens get the main-thread
     * executor that Retrofit itself uses on Android; [restoreRetrofitCallbacks] puts the JVM's back
     * for the tests that share the sandbox and block on calls.
     */
    private fun setRetrofitCallbackExecutor(executor: Any?): Any? {
        val field = Class.forName("retrofit2.Platform").getDeclaredField("callbackExecutor").apply { isAccessible = true }
        val previous = field.get(null)
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val base = unsafeClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
        val offset = unsafeClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field) as Long
        unsafeClass.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe, base, offset, executor)
        return previous
    }

    private var jvmCallbackExecutor: Any? = null

    fun restoreRetrofitCallbacks() {
        jvmCallbackExecutor?.let { setRetrofitCallbackExecutor(it) }
        jvmCallbackExecutor = null
    }

    /** Splash → AuthenticationActivity with the intro screen, as the app starts for a logged-out user. */
    fun openIntro(): AuthenticationActivity {
        TestBackend.url
        if (jvmCallbackExecutor == null) jvmCallbackExecutor = setRetrofitCallbackExecutor(
            Class.forName("retrofit2.AndroidMainExecutor").getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        TestBackend.goOnline(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = await("the splash screen to move on") { shadowOf(splash).nextStartedActivity }
        return Robolectric.buildActivity(AuthenticationActivity::class.java, next).setup().get()
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    fun Activity.started(type: Class<*>): Intent {
        val intent = await("${type.simpleName} to start") { shadowOf(this).nextStartedActivity }
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    /** The intent of the screen that this activity started for a result. */
    fun Activity.requested(): ShadowActivity.IntentForResult =
        shadowOf(this).nextStartedActivityForResult.also { assertEquals(it.intent, shadowOf(this).nextStartedActivity) }

    /** Opens the screen that this activity started for a result, lets [use] act on it and hands its result back. */
    fun <A : Activity> Activity.answer(type: Class<A>, use: A.() -> Unit) {
        val request = requested()
        assertEquals(type.name, request.intent.component?.className)
        val screen = Robolectric.buildActivity(type, request.intent).setup().get()
        screen.use()
        assertTrue(screen.isFinishing)
        shadowOf(this).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Log in on the intro screen: the login form is filled in and sent. */
    fun AuthenticationActivity.logIn(email: String, password: String) {
        click(R.id.loginBtn)
        answer(LoginActivity::class.java) {
            type(R.id.etEmail, email)
            type(R.id.etPassword, password)
            click(R.id.btnLogin)
        }
    }

    fun latestDialog(what: String): Dialog = await(what) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    fun Dialog.press(which: Int) {
        val button = when (this) {
            is android.app.AlertDialog -> getButton(which)
            is androidx.appcompat.app.AlertDialog -> getButton(which)
            else -> error("$this has no buttons")
        }
        assertTrue(button.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    val Dialog.message: String get() = findViewById<TextView>(android.R.id.message).text.toString()

    fun uniqueEmail(job: String) = "$job-${System.nanoTime()}@example.com"
}
