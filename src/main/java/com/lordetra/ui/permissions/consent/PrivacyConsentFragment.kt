/*
 * Shows a privacy consent screen and sends the user onward once they accept. The launch arguments
 * decide the route. With no via value, accepting records consent and then opens either the main
 * screen or the VPN permission screen. A non-empty via instead leads to the in-app purchase
 * screen, passing the email and via along. Cancel closes the host activity, and back presses are
 * swallowed while the view lives. On TV the accept button changes background with focus, and
 * elsewhere the terms and policy labels open a URL picked by the current language.
 */
package com.lordetra.ui.permissions.consent

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.lordetra.R
import com.lordetra.core.util.DeviceUtil
import com.lordetra.core.util.PRIVACY_POLICY_URL
import com.lordetra.core.util.PRIVACY_POLICY_URL_CH
import com.lordetra.core.util.TERMS_OF_SERVICE_URL
import com.lordetra.core.util.TERMS_OF_SERVICE_URL_CH
import com.lordetra.databinding.LayoutPrivacyConsentBinding
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.util.extensions.underline
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrivacyConsentFragment : Hilt_PrivacyConsentFragment<LayoutPrivacyConsentBinding>(LayoutPrivacyConsentBinding::inflate) {

    private val viewModel: PrivacyConsentViewModel by viewModels()
    private val languageViewModel: LanguageViewModel by viewModels()

    /**
     * Stays null when the fragment has no arguments bundle, so every read below falls back through
     * ?. to an empty or dashboard default.
     */
    private var args: PrivacyConsentFragmentArgs? = null

    private var comingFromDashboard = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        args = arguments?.let { PrivacyConsentFragmentArgs.fromBundle(it) }
        // A null args, a null via or an empty via all count as coming from the dashboard; for
        // example via = "" gives true, while via = "x" gives false.
        comingFromDashboard = args?.via.isNullOrEmpty()

        // A missing email is passed on as an empty string rather than null.
        val email = args?.email ?: ""

        viewBinding?.btnAccept?.setOnClickListener {
            viewModel.trackAcceptTermsAndConditionsEvent()
            if (comingFromDashboard) {
                handleDashboardNav()
            } else {
                handleInAppPurchaseNav(email)
            }
        }

        viewBinding?.cancel?.setOnClickListener {
            activity?.finish()
        }

        val context = requireContext()
        // On a TV the accept button swaps between a focused background and a plain black one as
        // remote focus moves on and off it.
        if (DeviceUtil.isAndroidTVDevice(context)) {
            // Set focus change listener
            viewBinding?.btnAccept?.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Change background when focused
                    viewBinding?.btnAccept?.background = ContextCompat.getDrawable(
                        v.context,
                        R.drawable.btn_bg_tv_focused,
                    )
                } else {
                    // Change background back when not focused
                    viewBinding?.btnAccept?.background = ContextCompat.getDrawable(
                        v.context,
                        R.drawable.btn_bg_black,
                    )
                }
            }
        }

        // The terms and policy labels are only underlined and given click handlers off TV, so on
        // TV they stay inert.
        if (!DeviceUtil.isAndroidTVDevice(context)) {
            viewBinding?.tvServiceTerms?.underline()
            viewBinding?.tvPrivacyPolicy?.underline()

            viewBinding?.tvServiceTerms?.setOnClickListener {
                activity?.let {
                    val currentLanguage = languageViewModel.currentLanguage
                    // Only "zh" selects the Chinese terms URL; "en" and any other value fall to
                    // the default URL.
                    when (currentLanguage) {
                        "en" -> {
                            startInAppBrowser(TERMS_OF_SERVICE_URL)
                        }

                        "zh" -> {
                            startInAppBrowser(TERMS_OF_SERVICE_URL_CH)
                        }

                        else -> {
                            startInAppBrowser(TERMS_OF_SERVICE_URL)
                        }
                    }
                }
            }
            viewBinding?.tvPrivacyPolicy?.setOnClickListener {
                activity?.let {
                    val currentLanguage = languageViewModel.currentLanguage
                    // Same language rule as the terms link: only "zh" picks the Chinese policy
                    // URL.
                    when (currentLanguage) {
                        "en" -> {
                            startInAppBrowser(PRIVACY_POLICY_URL)
                        }
                        "zh" -> {
                            startInAppBrowser(PRIVACY_POLICY_URL_CH)
                        }
                        else -> {
                            startInAppBrowser(PRIVACY_POLICY_URL)
                        }
                    }
                }
            }
        }

        // Focus starts on accept, so a TV remote lands on it at once.
        viewBinding?.btnAccept?.requestFocus()

        // Swallow back presses while the consent screen is shown
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // normal back handling returns after this screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }

    private fun handleDashboardNav() {
        // Consent is saved before the next screen is chosen, so it is recorded whichever activity
        // opens.
        viewModel.setConsentStatus(true)
        // If the VPN service is already prepared, the permission step is skipped and MainActivity
        // gets isComingFromVpnPermission set to true.
        if (viewModel.isVPNServicePrepared(requireActivity())) {
            redirectToActivity(
                name = MainActivity::class.java,
                bundle = bundleOf("isComingFromVpnPermission" to true),
            )
        } else {
            redirectToActivity(name = VpnPermissionActivity::class.java)
        }
    }

    private fun handleInAppPurchaseNav(email: String) {
        viewModel.setConsentStatus(true)
        // via is forwarded as an empty string when args or via is null.
        navigate(
            PrivacyConsentFragmentDirections.actionUserConsentFragmentToInAppPurchaseFragment(
                email = email,
                via = args?.via ?: "",
            ),
            currentFragmentId = R.id.privacyConsentFragment,
        )
    }

    /**
     * With a non-empty via this asks for confirmation first; from the dashboard the activity
     * closes right away.
     */
    private fun finishActivity() {
        if (!comingFromDashboard) {
            showWarning()
        } else {
            activity?.finish()
        }
    }

    /**
     * The dialog can't be cancelled by back or an outside tap, so the user must pick continue,
     * which only dismisses it, or close, which finishes the activity.
     */
    private fun showWarning() {
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.title_warning_on_back_press))
                .setMessage(getString(R.string.des_warning_on_back_press))
                .setCancelable(false)
                .setPositiveButton(it.getString(R.string.cta_back_press_continue)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(it.getString(R.string.cta_back_press_close)) { _, _ ->
                    it.finish()
                }
                .create()
                .show()
        }
    }
}
