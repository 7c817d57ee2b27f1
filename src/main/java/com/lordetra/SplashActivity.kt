/*
 * Shows the system splash screen, styles the window bars and background, then asks MainViewModel
 * to check the installed versionName. The observed result decides the route: when an update is
 * needed a dialog opens, while no update, an error or any other result goes straight on.
 * proceedToNextScreen opens MainActivity or AuthenticationActivity depending on login state and
 * finishes the splash. A forced update offers only the download button and closes the app's
 * activities after it is pressed.
 */
package com.lordetra

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import com.lordetra.core.api.Result
import com.lordetra.core.model.AppVersionResponse
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.main.MainViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    /**
     * Shared by the version check, the dialog and navigation, since it holds both the version
     * result and the session controller.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Handle the splash screen transition.
        installSplashScreen()

        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        super.onCreate(savedInstanceState)

        // From API 35 the background color goes on the decor view, status bar lightness comes from
        // a resource flag, and the navigation bar contrast scrim is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            val windowInsetsController =
                    WindowInsetsControllerCompat(window, window.decorView)

            windowInsetsController.isAppearanceLightStatusBars = this.resources.getBoolean(R.bool.preference_navigation_status_bar_is_light)
            windowInsetsController.isAppearanceLightNavigationBars = true
            window.isNavigationBarContrastEnforced = false

            window.decorView.setBackgroundColor(
                ContextCompat.getColor(window.context, R.color.background_color)
            )

        }
        else {
            val windowInsetsController =
                WindowInsetsControllerCompat(window, window.decorView)
            findViewById<View>(android.R.id.content).setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.background_color
                )
            )
            windowInsetsController.isAppearanceLightStatusBars = true
        }

        // Registered before checkAppVersion so this observer receives the result; each branch
        // either opens the dialog or navigates on.
        viewModel.appVersionResult.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    val appVersionResponse = result.data
                    if (appVersionResponse.needUpdate) {
                        showUpdateDialog(appVersionResponse.forceUpdate, appVersionResponse.latestApkLink)
                    } else {
                        proceedToNextScreen()
                    }
                }
                is Result.Error -> {
                    proceedToNextScreen()
                }
                else -> {
                    proceedToNextScreen()
                }
            }
        }

        // A null versionName is sent as an empty string.
        viewModel.checkAppVersion(packageManager.getPackageInfo(packageName, 0).versionName ?: "")
    }

    private fun showUpdateDialog(forceUpdate: Boolean, apkLink: String) {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(R.string.update_title)
        builder.setMessage(R.string.update_message)
        // A forced dialog cannot be dismissed with back or an outside tap.
        builder.setCancelable(!forceUpdate)

        builder.setPositiveButton(R.string.update_btn_ok) { _, _ ->
            try {
                // Any failure to open the link, such as no app able to handle it, is only printed,
                // and the steps below still run.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(apkLink))
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (forceUpdate) {
                // finishAffinity closes this activity and those below it in its task, so the app
                // closes once the download link is opened.
                finishAffinity()
            } else {
                proceedToNextScreen()
            }
        }

        if (!forceUpdate) {
            builder.setNegativeButton(R.string.update_btn_later) { _, _ ->
                proceedToNextScreen()
            }
            builder.setOnCancelListener {
                proceedToNextScreen()
            }
        } else {
            builder.setOnCancelListener {
                finishAffinity()
            }
        }

        builder.show()
    }

    /**
     * Chooses the next screen by login state, fades across, and finishes the splash so back does
     * not return to it.
     */
    private fun proceedToNextScreen() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(0)

            if (viewModel.clientSessionController.isUserLoggedIn()) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            } else {
                startActivity(Intent(this@SplashActivity, AuthenticationActivity::class.java))
            }

            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
        }
    }
}
