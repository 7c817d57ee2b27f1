/*
 * Builds a settings screen as a list of rows whose ids drive tap handling: language, rating,
 * clearing preferences, an about page and the app version. onCreate inflates the binding and sets
 * the toolbar before the list is built, and the list reads two activity-scoped view models. The
 * language index picks the language label, and the login state decides whether the
 * clear-preferences row appears. Taps are dispatched by item id, not by position. Clearing
 * preferences first passes a debounce, then a connected-state check that shows a warning instead,
 * then a confirmation sheet, and only then asks the view model to clear data.
 */
package com.lordetra.ui.settings.ui.appsettings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.BuildConfig
import com.lordetra.R
import com.lordetra.core.model.SettingItem
import com.lordetra.databinding.ActivityAppSettingsBinding
import com.lordetra.ui.base.activity.BaseActivity
import com.lordetra.ui.settings.ui.general.GeneralViewModel
import com.lordetra.ui.settings.ui.general.language.LanguageActivity
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.ui.settings.ui.myaccount.adapter.MyAccountAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppSettingsActivity : Hilt_AppSettingsActivity() {

    private val viewModel : GeneralViewModel by viewModels()

    private val languageViewModel: LanguageViewModel by viewModels()

    private lateinit var binding : ActivityAppSettingsBinding
    /**
     * Assigned in initRecyclerView and handed to the adapter, so it must not be read before
     * onCreate has run.
     */
    private lateinit var settingsList: MutableList<SettingItem>
    /**
     * Starts at 0, so the first tap always passes the debounce, because the current epoch millis
     * far exceed 500.
     */
    private var lastClickTime: Long = 0
    private val DOUBLE_CLICK_TIME_DELTA: Long = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(binding.topBar)
        initRecyclerView()
    }

    private fun initRecyclerView(){
        // Index 0 gets the English language label, and any other index gets the zh label.
        settingsList = if(languageViewModel.currentLanguageIndex == 0){
            mutableListOf(
                SettingItem(0, getString(R.string.language), getString(R.string.language_en)),
                SettingItem(1, getString(R.string.rate_us),  getString(R.string.rate_us_desc)),
                SettingItem(2, getString(R.string.clear_my_preferences_title),  getString(R.string.clear_my_preferences_description)),
                SettingItem(3, getString(R.string.about_us), ""),
                SettingItem(4, getString(R.string.version), BuildConfig.VERSION_NAME)
            )
        }else{
            mutableListOf(
                SettingItem(0, getString(R.string.language), getString(R.string.language_zh)),
                SettingItem(1, getString(R.string.rate_us),  getString(R.string.rate_us_desc)),
                SettingItem(2, getString(R.string.clear_my_preferences_title),  getString(R.string.clear_my_preferences_description)),
                SettingItem(3, getString(R.string.about_us), ""),
                SettingItem(4, getString(R.string.version), BuildConfig.VERSION_NAME)
            )
        }

        val isUserLoggedIn = viewModel.isUserLoggedIn

         // Removes by position, so this relies on the clear-preferences row being third in both
         // lists above. The remaining rows keep their ids, so About sits at position 2 but still
         // carries id 3 and still routes to case 3.
         if(!isUserLoggedIn){
            settingsList.removeAt(2)
         }

        binding.recycler.layoutManager = LinearLayoutManager(this)
        // Id 4 (version) and any unknown id fall to the empty else branch, so that row does
        // nothing when tapped.
        binding.recycler.adapter = MyAccountAdapter(settingsList) { selectedItem ->
            when(selectedItem.id){
                0 -> navigateToActivity(LanguageActivity::class.java)
                1 -> showRatingPopup()
                2 -> {
                    // Ignore repeated taps within DOUBLE_CLICK_TIME_DELTA
                    val currentTime = System.currentTimeMillis()
                    // lastClickTime moves only when a tap passes. For example, taps at 1000, 1300
                    // and 1600 ms give: 1000 passes, 1300 is ignored (300 < 500), 1600 passes (600
                    // since 1000). The return exits only this lambda.
                    if (currentTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                        return@MyAccountAdapter
                    }
                    lastClickTime = currentTime

                    // The timestamp was already updated, so a tap that only shows the warning
                    // still starts a new debounce window.
                    if(viewModel.isVPNConnected){
                        showConnectedPopup()
                    }else{
                        showClearPrefPopup()
                    }

                }
                3 -> {
                    val currentLanguage = languageViewModel.currentLanguage

                    // Any language code other than "en" or "zh", including an empty one, falls
                    // back to the English page.
                    when(currentLanguage){
                        "en" -> launchInAppBrowser(this, "https://appsite.example/en-US/about-us")
                        "zh" -> launchInAppBrowser(this, "https://appsite.example/zh-CN/about-us")
                        else -> launchInAppBrowser(this, "https://appsite.example/en-US/about-us")
                    }
                }
                else -> { }
            }

        }
    }

    private fun navigateToActivity(activity: Class<out Any>) {
        val intent = Intent(this, activity)
        startActivity(intent)
    }

    private fun showClearPrefPopup() {
        // Skips building a dialog once the activity is finishing, since it could not be shown on a
        // closing window.
        if (!isFinishing) {
            val view = layoutInflater.inflate(R.layout.layout_dialog, null)
            val title = view.findViewById<TextView>(R.id.dialog_title)
            val message = view.findViewById<TextView>(R.id.dialog_message)
            val btnNo = view.findViewById<AppCompatButton>(R.id.btnNo)
            val btnProceed = view.findViewById<AppCompatButton>(R.id.btnProceed)

            btnProceed.text = getString(R.string.ok)
            title.text = getString(R.string.clear_my_preferences)
            message.text = getString(R.string.msg_clear_my_preferences)

            val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog_Rounded)
            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.show()

            btnNo.setOnClickListener {
                dialog.dismiss()
            }
            // Dismisses the sheet before clearing, so the snackbar from clearPreferences appears
            // over the screen rather than under the sheet.
            btnProceed.setOnClickListener {
                dialog.dismiss()
                clearPreferences()
            }
        }
    }

    private fun showRatingPopup() {
        if (!isFinishing) {
            val view = layoutInflater.inflate(R.layout.item_layout_rating, null)
            val btnNo = view.findViewById<AppCompatButton>(R.id.btnNo)
            val btnProceed = view.findViewById<AppCompatButton>(R.id.btnProceed)

            val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog_Rounded)
            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.show()

            btnNo.setOnClickListener {
                dialog.dismiss()
            }
            btnProceed.setOnClickListener {
                dialog.dismiss()
                redirectToPlayStore()
            }
        }
    }

    private fun showConnectedPopup() {
        if (!isFinishing) {
            // The OK handler is empty because AlertDialog buttons dismiss the dialog by default.
            // With setCancelable(false), OK is the only way to close it.
            val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
            builder.setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.connected_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok)) { dialog, id ->
                }
            val d: AlertDialog = builder.create()
            // create() has already set up the window, so its attributes exist here. The attributes
            // are edited and then assigned back so the new dim amount takes effect. 0.75f darkens
            // the background on a scale from 0, no dimming, to 1, fully dark.
            val lp = d.window?.attributes
            lp!!.dimAmount = 0.75f
            d.window?.attributes = lp
            d.show()
        }
    }

    private fun clearPreferences() {
        // The clear happens first so that the broadcast and the confirmation snackbar follow a
        // completed clear request.
        viewModel.clearAllPreferences()
        broadCastRecentViewVisibility()
        showSnackBar(binding.root, getString(R.string.msg_cleared_preferences))
    }

    private fun redirectToPlayStore() {
        val appPackageName = "com.android.btc.vpn"
        try {
            // Opens the store details page for the fixed package id through the market scheme.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: ActivityNotFoundException) {
            // No app on this device handles the market: scheme; stay on the settings screen.
        }
    }

}
