/*
 * Sets up process-wide state when the Android application starts: Hilt injection, the saved
 * locale, build and device parameters for the API layer, lifecycle hooks, push messaging and the
 * VPN SDK. onCreate drives everything in one fixed sequence, and the helper methods read the
 * injected repositories, so they must run after injection. The companion exposes the application
 * instance and a LanguageManager as static state that the rest of the app can read once onCreate
 * has assigned them. Setup failures in the VPN SDK are printed and swallowed, so startup continues
 * without it.
 */
package com.lordetra

import android.graphics.Color
import android.os.Build
import android.text.TextUtils

import com.app.push.notification.AppPushNotification
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.AtomNotification
import com.lorrovia.sdk.android.AtomManager
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.notification.NotificationRepository
import com.lordetra.core.model.BuildApi
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.util.Keys
import com.lordetra.inapp.payment.PaymentLifecycleManager
import com.lordetra.service.applaunch.AppLifecycleCallbacks
import com.lordetra.service.push.PushNotificationMessaging
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.ui.main.ui.home.updateLocaleContext
import com.lordetra.ui.settings.ui.general.language.LanguageManager
import com.lordetra.util.CityLocalizationManager

import dagger.hilt.android.HiltAndroidApp

import im.crisp.client.external.Crisp

import java.lang.reflect.Modifier
import javax.inject.Inject

@HiltAndroidApp
open class BtcApp : Hilt_BtcApp() {

    @Inject
    lateinit var clientSessionController: ClientSessionController

    @Inject
    lateinit var storage: KeyValueStorage

    @Inject
    lateinit var userConfigRepo: UserConfigRepo

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var dispatcherProvider: DispatchProvider

    @Inject
    lateinit var paymentLifecycleManager: PaymentLifecycleManager

    @Inject
    lateinit var profileSyncManager: ProfileSyncManager

    override fun onCreate() {
        // The generated Hilt base class performs field injection here, so none of the lateinit
        // fields above may be touched before this call.
        super.onCreate()
        // Assigned before any other step so code reached from the later steps can already use the
        // static reference.
        appRef = this
        languageManager = LanguageManager(appRef)
        languageManager.updateLocale(appRef, language = userConfigRepo.currentLanguage)
        // Relies on the injected storage and user config, so it must stay after super.onCreate().
        initializeKeys()
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this))
        paymentLifecycleManager.create()
        CityLocalizationManager.load(applicationContext)
        Crisp.configure(applicationContext, "YOUR_CRISP_WEBSITE_ID")
        firebase()

        val languageUtils = LanguageManager(this)
        languageUtils.setLocaleOnAppStart()
    }

    /**
     * Open so a subclass can replace how keys and device parameters are set up.
     */
    open fun initializeKeys() {
        val atomSecret = Keys.getAtomSecret()
        val deviceType = "android"
        val appVersion = BuildConfig.VERSION_NAME
        // Appends the name of the first static VERSION_CODES field whose int value equals SDK_INT;
        // release 14 with SDK 34 gives "14 UPSIDE_DOWN_CAKE", and if nothing matches the text
        // "null" is appended.
        val osVersion = "${Build.VERSION.RELEASE} ${Build.VERSION_CODES::class.java.fields.firstOrNull { Modifier.isStatic(it.modifiers) && it.getInt(null) == Build.VERSION.SDK_INT }?.name}"
        val deviceName =
            "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE} ${Build.VERSION_CODES::class.java.fields.firstOrNull { Modifier.isStatic(it.modifiers) && it.getInt(null) == Build.VERSION.SDK_INT }?.name}"
        BuildApi.setBasicParams(
            appVersion,
            "production",
            storage.getUUID(),
            deviceName,
            deviceType,
            osVersion
        )
        // Runs after the basic parameters are set.
        initializeVPNSDK(atomSecret)
    }

    private fun firebase(){
         // Push messaging is registered only in non-debug builds.
         if (!BuildConfig.DEBUG) {
             // Create a notification manager that will handle the notification
             val messaging = PushNotificationMessaging(notificationRepository, clientSessionController, dispatcherProvider, profileSyncManager)

             AppPushNotification.initialize(messaging)
         }
    }

    private fun initializeVPNSDK(atomSecret: String) {
        // An empty secret skips all VPN SDK setup, so no configuration or notification is built.
        if (!TextUtils.isEmpty(atomSecret)) {
            val atomConfigurationBuilder = AtomConfiguration.Builder(atomSecret)
            val vpnServiceName = getString(R.string.app_name)
            atomConfigurationBuilder.setVpnInterfaceName(vpnServiceName)
            atomConfigurationBuilder.persistVPNDetails(true)

            // Apply language override to the notification context so its body
            // is localised to the user's chosen language at SDK init time.
            val userLocale = userConfigRepo.currentLanguage
            // The title uses the default resources, while the body is read through a context
            // switched to the user's chosen language.
            val atomNotificationBuilder = AtomNotification.Builder(
                99999,
                getString(R.string.app_name),
                applicationContext.updateLocaleContext(userLocale).getString(R.string.msg_you_are_secured),
                R.drawable.ic_notification,
                Color.WHITE
            )
            atomConfigurationBuilder.setNotification(atomNotificationBuilder.build())
            val atomConfig = atomConfigurationBuilder.build()
            try {
                // Initialize Atom library
                AtomManager.initialize(this, atomConfig) { atomManager ->
                    clientSessionController.getUser()?.let { userData ->
                        val vpnCredentials = userData.vpnCredentials
                        // Set VPN credentials
                        atomManager.setVPNCredentials(vpnCredentials?.toAtomVpnCredentials())
                    }
                }
            } catch (e: AtomValidationException) {
                // Validation and other failures are only printed and not rethrown, so app start
                // goes on without an initialised VPN SDK.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Runs once, when the companion is first initialised; if either native library cannot be
         * found, loadLibrary throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("BtcStrings")
            System.loadLibrary("BtcEncrypt")
        }

        /**
         * Reading these before onCreate assigns them throws UninitializedPropertyAccessException.
         */
        lateinit var appRef: BtcApp
        lateinit var languageManager: LanguageManager
    }
}
