/*
 * Base fragment for signup in-app purchase screens: it takes the payment lifecycle manager from
 * the application, forwards its purchase events to the purchase view model along with the current
 * email, and passes subscription status on to the same view model. Registration results then
 * decide the next step: success opens the main screen, while an API error shows a blocking dialog
 * with retry and support options. The observers are bound in onViewCreated, so email and
 * selectedPlan are read only when an event or retry fires and must hold current values by then.
 */
package com.lordetra.ui.authentication.signup.inapppurchase.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.model.StorePlan
import com.lordetra.core.util.SUPPORT_CENTER_URL
import com.lordetra.core.util.SUPPORT_CENTER_URL_CH
import com.lordetra.inapp.payment.PaymentLifecycleManager
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel
import com.lordetra.ui.authentication.signup.inapppurchase.RegistrationResult
import com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel
import com.lordetra.ui.base.fragment.BaseFragment
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import androidx.viewbinding.ViewBinding

open class BaseInAppPurchaseFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseFragment<VB>(inflate) {

    val viewModel: InAppPurchaseViewModel by viewModels()
    /**
     * Activity-scoped, so billing state is shared across fragments of the same activity, unlike
     * the two fragment-scoped view models above.
     */
    val billingViewModel: BillingViewModel by activityViewModels()
    val languageViewModel: LanguageViewModel by viewModels()
    /**
     * Whatever is injected here is replaced in onViewCreated, so afterwards only the application's
     * instance is used.
     */
    @Inject
    lateinit var paymentLifecycleManager: PaymentLifecycleManager

    /**
     * Sent with every purchase event, and stays empty until assigned.
     */
    var email: String = ""

    /**
     * Read only by the retry button; if it is null, Retry just closes the dialog without retrying.
     */
    protected var selectedPlan: StorePlan? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the application class provides the payment lifecycle manager
        paymentLifecycleManager =
            (activity?.application as BtcApp).paymentLifecycleManager
        paymentLifecycleManager.create()
        // Assigned before any observer below is registered.
        viewModel.billingViewModel = billingViewModel

        // Bound to viewLifecycleOwner so each recreated view gets one fresh observer rather than
        // stacking duplicates.
        paymentLifecycleManager.purchaseEvent.observe(viewLifecycleOwner) {
            viewModel.postInAppPurchaseEvent(email, it)
        }
        paymentLifecycleManager.isUserHavePurchasedSubscription
            .observe(viewLifecycleOwner) { userHaveSubscription ->
                Log.e("IsAppUserHaveSubs", userHaveSubscription.toString())
                viewModel.checkUserAlreadyHaveSubscription(userHaveSubscription)
            }

        this.viewModel.registrationResult.observe(viewLifecycleOwner, { result ->
            when (val registrationResult = result ?: return@observe) {
                is RegistrationResult.Success -> {
                    updateUiWithUser()
                }
                is RegistrationResult.Error.ApiError -> {
                    // A null error message leaves the dialog body empty.
                    showPurchaseFailedPopup(registrationResult.error ?: "")
                }
            }
        })
    }

    private fun showPurchaseFailedPopup(msg: String) {
        activity?.let {
            // Not cancelable, so the user must choose Retry or support.
            val dialog: AlertDialog = MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.msg_failed_purchase))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.retry)) { _, _ ->
                    // --- RETRY ---
                    selectedPlan?.let { planToRetry ->
                        viewModel.retryPurchase(planToRetry)
                    }

                }
                .setNegativeButton(getString(R.string.cta_talk_to_support)) { dialogInterface, _ ->
                    dialogInterface.cancel()
                    // The callback may run after the fragment is detached; the browser is skipped
                    // then, but the live chat event is still tracked.
                    if (context != null) {
                        // Only "zh" gets the Chinese support URL, while "en" and any other value
                        // fall back to the default one.
                        when (languageViewModel.currentLanguage) {
                            "en" -> {
                                startInAppBrowser(SUPPORT_CENTER_URL, false)
                            }
                            "zh" -> {
                                startInAppBrowser(SUPPORT_CENTER_URL_CH, false)
                            }
                            else -> {
                                startInAppBrowser(SUPPORT_CENTER_URL, false)
                            }
                        }
                    }
                    viewModel.trackRouteLiveChatEvent(
                        Screen.Payment.toString()
                    )
                }
                .create()

            dialog.show()
        }
    }

    fun updateUiWithUser() {
        val intent = Intent(activity, MainActivity::class.java)
        // Clearing the task means Back from the main screen cannot return to signup.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        activity?.finish()
    }


}
