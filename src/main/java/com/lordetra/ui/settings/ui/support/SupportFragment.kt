/*
 * Builds a support settings screen from a preference XML resource and routes taps by preference
 * key to a chat screen, in-app browser pages or a "coming soon" toast. Ticket creation goes
 * through SupportViewModel: a bottom sheet collects a comment, submit calls
 * createTicketFromSupport and shows a modal progress dialog, and the createTicketData observer
 * registered in onCreatePreferences closes that dialog and shows the ticket number in a success
 * alert. The two chat entries share lastClickTime, so a tap on either within 500 ms of the last
 * accepted tap is dropped. The login flag from GeneralViewModel decides between opening chat and
 * showing a not-logged-in alert.
 */
package com.lordetra.ui.settings.ui.support

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import com.lordetra.R
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.util.SUPPORT_CENTER_URL
import com.lordetra.core.util.SUPPORT_CENTER_URL_CH
import com.lordetra.ui.settings.ui.general.GeneralViewModel
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.util.hideKeyboard
import com.lordetra.util.hideKeyboardNew
import com.lordetra.util.PreferenceWithBadge
import com.lordetra.util.extensions.launchInAppBrowser
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import im.crisp.client.external.ChatActivity
import javax.inject.Inject

@AndroidEntryPoint
class SupportFragment : Hilt_SupportFragment() {

    /**
     * Filled in by Hilt field injection; because it is lateinit, reading it before injection
     * throws instead of returning null.
     */
    @Inject
    lateinit var clientSessionController: ClientSessionController

    /**
     * All three view models are scoped to this fragment through viewModels(), so they live as long
     * as the fragment does.
     */
    private val viewModel: SupportViewModel by viewModels()
    private val generalViewModel: GeneralViewModel by viewModels()
    /**
     * Its currentLanguage picks which support center address onPreferenceClick opens.
     */
    val languageViewModel: LanguageViewModel by viewModels()
    /**
     * Set in onCreatePreferences; stays null if the XML has no preference with the matching key.
     */
    private var supportTicketPreference: PreferenceWithBadge? = null
    private var frequentlyAskQuestionsPreference: PreferenceWithBadge? = null
    /**
     * Time of the last accepted chat launch, from System.currentTimeMillis. Starting at 0 lets the
     * first tap pass, because the current time is far more than 500 ms past 0.
     */
    private var lastClickTime: Long = 0

    // Minimum time in ms between two chat launches, to ignore double taps
    private val DOUBLE_CLICK_TIME_DELTA = 500L
    /**
     * Holds the latest progress dialog so that the ticket observer can close it. Each
     * showProgressDialog call replaces it.
     */
    private var progressDialog: Dialog? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Inflates the preference screen, keeps two preference references and subscribes to ticket
     * results. The observer uses the fragment itself as lifecycle owner, so it stays registered
     * until the fragment is destroyed, not just its view.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_support, rootKey)
        supportTicketPreference = findPreference("preference_support_ticket")
        frequentlyAskQuestionsPreference = findPreference("preference_frequently_ask_questions")

        // Each value is treated as a finished ticket. The progress dialog is closed first so the
        // success alert is not left behind it, then both keyboard helpers run.
        viewModel.createTicketData.observe(this) {
            dismissProgressDialog()
            this@SupportFragment.hideKeyboard()
            this@SupportFragment.hideKeyboardNew()
            // The emitted value fills the format argument of the success string.
            val message = getString(
                R.string.your_feedback_has_been_submitted_successfully_your_ticket_number_is,
                it
            )
            val alertDialog: AlertDialog = MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.success_title))
                .setCancelable(false)
                .setMessage(
                    message
                )
                .setPositiveButton(
                    R.string.ok
                ) { _, _ ->
                }.create()
            // The buttons are styled in the show listener because a dialog's buttons are only
            // available after it is shown.
            alertDialog.setOnShowListener {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(resources.getColor(R.color.popup_action_color))
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(resources.getColor(R.color.dialog_dark_btn_color))
                val face = ResourcesCompat.getFont(requireContext(), R.font.public_sans_medium)
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface = face
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface = face
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // setMargins takes pixels, so this is a 24 px right margin whatever the screen
                // density. The new params replace the button's earlier layout params.
                params.setMargins(0, 0, 24, 0)
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setLayoutParams(params)
            }
            alertDialog.show()
        }
    }

    /**
     * Returns false for a preference with no key or when the fragment has no activity, which
     * leaves the click to default handling. Otherwise it returns onPreferenceClick's result.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key ?: return false
        if (activity != null) {
            return onPreferenceClick(key)
        }
        return false
    }

    /**
     * Not cancelable, so the user cannot close it while the ticket request runs. Only
     * dismissProgressDialog closes it.
     */
    private fun showProgressDialog() {
        progressDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.progress_dialog)
            .setCancelable(false)
            .create()
        progressDialog?.show()
    }

    /**
     * The isShowing check makes repeat calls, or calls with no dialog yet, do nothing.
     */
    private fun dismissProgressDialog() {
        progressDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Returns true for every key it knows, even when a debounced tap is ignored, and false for any
     * other key.
     */
    private fun onPreferenceClick(key: String): Boolean {
        when (key) {
            "preference_support_ticket" -> {
                // Debounce example: with lastClickTime at 10000, a tap at 10300 gives 300 < 500
                // and is ignored without updating lastClickTime. A tap at 10600 gives 600, passes
                // and sets lastClickTime to 10600.
                val clickTime: Long = System.currentTimeMillis()
                if (clickTime - lastClickTime >= DOUBLE_CLICK_TIME_DELTA) {
                    lastClickTime = clickTime
                    if (generalViewModel.isUserLoggedIn) {
                        val intent = Intent(requireContext(), ChatActivity::class.java)
                        startActivity(intent)
                    } else {
                        showAlertForUserNoLoggedIn()
                    }
                }
                return true
            }
            "preference_tg_group" -> {
                // Opens a fixed group page in the in-app browser.
                startInAppBrowser("https://t.me/example_group")
                return true
            }
            "preference_live_chat" -> {
                // Same debounce as the ticket entry and the same lastClickTime, so a tap on one
                // entry followed by the other within 500 ms is dropped.
                val clickTime: Long = System.currentTimeMillis()
                if (clickTime - lastClickTime >= DOUBLE_CLICK_TIME_DELTA) {
                    lastClickTime = clickTime
                    if (generalViewModel.isUserLoggedIn) {
                        val intent = Intent(requireContext(), ChatActivity::class.java)
                        startActivity(intent)
                    } else {
                        showAlertForUserNoLoggedIn()
                    }
                }
                return true
            }
            "preference_tg_bot" -> {
                startInAppBrowser("https://t.me/example_bot")
                return true
            }
            "preference_frequently_ask_questions" -> {
                // Only shows a toast and opens nothing.
                Toast.makeText(requireContext(), getString(R.string.coming_soon), Toast.LENGTH_LONG).show()
                return true
            }
            "preference_support_center" -> {

                // The toast is shown and the browser is opened as well. "en" and any language
                // other than "zh" open SUPPORT_CENTER_URL; only "zh" opens SUPPORT_CENTER_URL_CH.
                Toast.makeText(requireContext(), getString(R.string.coming_soon), Toast.LENGTH_LONG).show()
                when (languageViewModel.currentLanguage) {
                    "en" -> startInAppBrowser(SUPPORT_CENTER_URL)
                    "zh" -> startInAppBrowser(SUPPORT_CENTER_URL_CH)
                    else -> startInAppBrowser(SUPPORT_CENTER_URL)
                }

                return true
            }
            "preference_tg_channel" -> {
                startInAppBrowser("https://t.me/example_channel")
                return true
            }
        }
        return false
    }

    /**
     * The activity check avoids requireActivity throwing when the fragment is detached. The OK
     * handler is empty, so the button just closes the dialog.
     */
    private fun showAlertForUserNoLoggedIn() {
        if (activity != null) {
            val alert: AlertDialog = MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.alert_new))
                .setMessage(getString(R.string.pop_up_des_aler_not_logged_in))
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.ok)
                ) { _, _ ->
                }
                .create()
            // Colors are resolved with ContextCompat inside the show listener, once the buttons
            // are available.
            alert.setOnShowListener {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.popup_action_color
                        )
                    )
                alert.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.popup_action_color
                        )
                    )
            }
            alert.show()
        }

    }

    /**
     * Shows a non-cancelable bottom sheet with a comment field, so only its two buttons close it.
     * Submit starts disabled with the disabled color until some text is entered.
     */
    private fun showSupportTicketBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.comment_edit_text, null)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.setCancelable(false)

        val txtComment: TextView = view.findViewById(R.id.txt_comment)
        val btnSubmit: AppCompatButton = view.findViewById(R.id.btnProceed)
        val btnCancel: AppCompatButton = view.findViewById(R.id.btnNo)
        val face = ResourcesCompat.getFont(requireContext(), R.font.public_sans_medium)
        btnSubmit.typeface = face
        btnCancel.typeface = face
        btnSubmit.isEnabled = false
        btnSubmit.setTextColor(resources.getColor(R.color.item_disbaled))
        btnCancel.setTextColor(resources.getColor(R.color.popup_action_color))

        // Runs after each edit. Blank text such as "   " disables submit and greys it out; "hi"
        // enables it and switches to the action color.
        txtComment.doAfterTextChanged {
            val enbleSubml = !txtComment.text.isNullOrBlank()
            btnSubmit.isEnabled = enbleSubml
            if (enbleSubml) {
                btnSubmit.setTextColor(resources.getColor(R.color.popup_action_color))
            } else {
                btnSubmit.setTextColor(resources.getColor(R.color.item_disbaled))
            }
        }

        // Sends the comment with a fixed subject, shows the progress dialog and then closes the
        // sheet. The result comes back through the createTicketData observer.
        btnSubmit.setOnClickListener {
            this@SupportFragment.hideKeyboard()
            this@SupportFragment.hideKeyboardNew()
            val comment = txtComment.text.toString()
            viewModel.createTicketFromSupport(
                comment,
                "Support Ticket From Android App",
                requireContext()
            )
            showProgressDialog()
            bottomSheetDialog.dismiss()
        }
        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()

        Log.d("Rating", "show bottom sheet")
    }

    /**
     * Same ticket flow as showSupportTicketBottomSheet, but with the rounded bottom sheet style,
     * submit text from submit_ticket, and black and white as the starting button colors.
     */
    private fun showRatingFeedbackPopup() {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialog_Rounded)
        val view = layoutInflater.inflate(R.layout.comment_edit_text, null)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.setCancelable(false)

        val txtComment: TextView = view.findViewById(R.id.txt_comment)
        val btnSubmit: AppCompatButton = view.findViewById(R.id.btnProceed)
        val btnCancel: AppCompatButton = view.findViewById(R.id.btnNo)
        val face = ResourcesCompat.getFont(requireContext(), R.font.public_sans_medium)
        btnSubmit.text = getString(R.string.submit_ticket)
        btnSubmit.typeface = face
        btnCancel.typeface = face
        btnSubmit.isEnabled = false
        btnSubmit.setTextColor(resources.getColor(R.color.black))
        btnCancel.setTextColor(resources.getColor(R.color.white))

        txtComment.doAfterTextChanged {
            val enbleSubml = !txtComment.text.isNullOrBlank()
            btnSubmit.isEnabled = enbleSubml
            if (enbleSubml) {
                btnSubmit.setTextColor(resources.getColor(R.color.popup_action_color))
            } else {
                btnSubmit.setTextColor(resources.getColor(R.color.item_disbaled))
            }
        }

        btnSubmit.setOnClickListener {
            this@SupportFragment.hideKeyboard()
            this@SupportFragment.hideKeyboardNew()
            val comment = txtComment.text.toString()
            viewModel.createTicketFromSupport(
                comment,
                "Support Ticket From Android App",
                requireContext()
            )
            showProgressDialog()
            bottomSheetDialog.dismiss()
        }
        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()

        Log.d("Rating", "show bottom sheet")
    }

    /**
     * Does nothing when the fragment has no activity, so a tap while detached is ignored.
     */
    private fun startInAppBrowser(url: String) {
        activity?.let {
            it.launchInAppBrowser(url)
        }
    }
}
