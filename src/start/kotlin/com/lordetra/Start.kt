package com.lordetra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

/**
 * The start command (README, `mvn -B -Pstart test`): the backend stand-in on loopback, the settings that
 * the native stand-ins read, then the app as Android starts it: BtcApp from the manifest, its launcher
 * activity, the main looper run until the splash has routed on; prints the screen that shows and its
 * texts and saves it as target/start-screen.png.
 */
@RunWith(Start.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    /** Starts the server and sets the settings outside Robolectric's sandbox, before BtcApp is created. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        init {
            val url = backend.Backend.start(0)
            fun hex(bytes: Int) = ByteArray(bytes).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
            mapOf(
                "LORDETRA_BASE_URL" to url, "LORDETRA_AUTH_BASE_URL" to "$url/", "LORDETRA_GATEWAY_BASE_URL" to "$url/",
                "LORDETRA_APP_VERSION_URL" to "$url/api/app/version/check", "LORDETRA_ASSETS_URL" to "$url/",
                "LORDETRA_RECOMMENDED_LOCATION_URL" to "$url/config/recommendedlocation.json",
                "LORDETRA_ATOM_SECRET" to hex(16), "LORDETRA_TOKEN_KEY_HEX" to hex(32), "LORDETRA_TOKEN_IV_HEX" to hex(12),
                "LORDETRA_VPN_PASSWORD_KEY_HEX" to hex(32), "LORDETRA_VPN_PASSWORD_IV_HEX" to hex(12),
            ).forEach { (name, value) -> System.setProperty(name, value) }
            println("backend stand-in: $url")
        }
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!! // the device is on Wi-Fi
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = open(launch)
        var rounds = 0 // Robolectric's clock and Thread.sleep are its own: counted, and slept outside the sandbox
        while (activity is SplashActivity && rounds++ < 600) {
            shadowOf(Looper.getMainLooper()).idle()
            activity = shadowOf(activity).nextStartedActivity?.let { open(it) } ?: activity.also { TimeUnit.MILLISECONDS.sleep(50) }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/start-screen.png (${root.width}x${root.height})")
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
