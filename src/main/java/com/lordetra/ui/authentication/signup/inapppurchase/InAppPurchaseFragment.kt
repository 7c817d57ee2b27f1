/*
 * Shows the subscription plans a user can buy during sign-up and passes the chosen plan and any
 * coupon code to the payment screen. On view creation it reads the navigation arguments, wires the
 * click listeners, asks the view model for plans using the current referral code, and attaches
 * LiveData observers. A code returned from the coupon screen triggers a new plan request. Plan
 * results fill the adapter and set the selected plan, while store or billing errors show a dialog
 * that closes the activity. The view model's loading flag drives the progress bar, and back
 * presses either warn or finish depending on login state.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.StorePlan
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.core.util.REFUND_POLICY_URL
import com.lordetra.core.util.REFUND_POLICY_URL_CH
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.databinding.InAppPurchaseFragmentBinding
import com.lordetra.ui.authentication.signup.inapppurchase.adapter.InAppPurchaseAdapter
import com.lordetra.ui.coupon.CouponCodeActivity
import com.lordetra.ui.payment.PaymentMethodActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InAppPurchaseFragment :
    Hilt_InAppPurchaseFragment<InAppPurchaseFragmentBinding>(InAppPurchaseFragmentBinding::inflate) {

    /**
     * Stays null when the fragment was created without an arguments bundle, which leaves via and
     * email unset.
     */
    private var args: InAppPurchaseFragmentArgs? = null
    private var via: String? = null
    private lateinit var adapter: InAppPurchaseAdapter
    private var selectedSubscriptionPlan: SubscriptionPlan? = null
    private val storePlans = ArrayList<StorePlan>()
    private val subscriptionPlans = ArrayList<SubscriptionPlan>()
    /**
     * Empty until the coupon screen returns a code. The same value is sent with every plan request
     * and passed to the payment screen.
     */
    private var referralCode: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args = arguments?.let { InAppPurchaseFragmentArgs.fromBundle(it) }
        via = args?.via
        email = args?.email.orEmpty()
        // Order matters here: initView assigns the lateinit adapter, and the observers registered
        // next call it as soon as a plan result arrives.
        initView()
        subscribeObservers()
        // Added after the observers are attached. Any store-plans success clears the list, so this
        // default plan only lasts until that first result.
        storePlans.add(viewModel.defaultPlan)
    }

    /**
     * Registered as a property initializer, so it is set up while the fragment is created, as the
     * Activity Result API requires. Any result that carries an Intent is handled whatever its
     * result code, and one with no data leaves everything unchanged.
     */
    private val couponCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        result.data?.let { data ->
            referralCode = data.getStringExtra("extra_referral_code") ?: ""
            viewBinding?.txtPromoCode?.text = getString(R.string.coupon_applied)
            // Disabling the label stops the coupon screen from being opened a second time after a
            // code has been applied.
            viewBinding?.txtPromoCode?.isEnabled = false
            // Plans are fetched again so that prices reflect the new referral code.
            getStorePlans()
        }
    }


    private fun subscribeObservers() {
        viewBinding?.btnBuy?.setOnClickListener {
            val intent = Intent(viewBinding?.btnBuy?.context, PaymentMethodActivity::class.java)
            // The cast picks the Parcelable overload of putExtra, so the currently selected plan,
            // or null, is stored as the extra.
            intent.putExtra("extra_subscription_plan", selectedSubscriptionPlan as Parcelable?)
            intent.putExtra("extra_referral_code", referralCode)
            startActivity(intent)
        }

        viewBinding?.txtPromoCode?.setOnClickListener {
            val intent = Intent(viewBinding?.btnBuy?.context, CouponCodeActivity::class.java)
            couponCodeLauncher.launch(intent)
        }

        viewBinding?.cancel?.setOnClickListener {
            requireActivity().finish()
        }

        viewModel.storePlansResult.observe(viewLifecycleOwner) {

            viewModel.setLoading(false)
            when (it) {
                is GetPlansResult.Success -> {
                    val plans = it.plans
                    storePlans.clear()
                    storePlans.addAll(plans)

                    // If no plan comes back marked, the first one is selected. For example, three
                    // unmarked plans make plan 0 the selected one, and an empty list leaves
                    // selectedPlan null.
                    if (plans.none { it.isSelected }) {
                        plans.firstOrNull()?.isSelected = true
                    }
                    selectedPlan = plans.firstOrNull { it.isSelected }
                    adapter.notifyDataSetChanged()
                }

                is GetPlansResult.Error.ApiError -> {
                    // The try block swallows failures such as requireContext throwing when the
                    // fragment is no longer attached. The OK button closes the whole activity.
                    try {
                        if (!it.error.isNullOrEmpty())
                            MaterialAlertDialogBuilder(requireContext())
                                .setMessage(it.error)
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                                    activity?.finish()
                                }
                                .create()
                                .show()
                    } catch (_: Exception) {
                    }
                }
            }

        }

        billingViewModel.storeSkuError.observe(viewLifecycleOwner) {
            viewModel.setLoading(false)
            try {
                if (!it.isNullOrEmpty())
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(it)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok)) { _, _ ->
                            activity?.finish()
                        }
                        .create()
                        .show()
            } catch (_: Exception) {
            }
            // The failure is tracked after any dialog is shown, including when the message is
            // empty.
            viewModel.trackInAppFailLocalizePlans(it!!)
        }
        // Raw store SKU details are handed to the view model to map onto plans.
        billingViewModel.skusWithSkuDetails.observe(viewLifecycleOwner) { skus ->
            viewModel.mapSkuDetails(skus)
        }

        viewModel.subscriptionPlansResult.observe(viewLifecycleOwner) { result ->
            viewModel.setLoading(false)
            // Every result clears loading first. Only the Loading branch turns it back on.
            when (result) {
                is Result.Success -> {
                    subscriptionPlans.clear()
                    subscriptionPlans.addAll(result.data)
                    // Uses the same rule as the store plans: with no plan marked, the first one is
                    // marked and becomes the plan sent by the buy button.
                    if (subscriptionPlans.none { it.isSelected }) {
                        subscriptionPlans.firstOrNull()?.isSelected = true
                    }
                    selectedSubscriptionPlan = subscriptionPlans.firstOrNull { it.isSelected }
                    adapter.updateItems(subscriptionPlans)
                }

                is Result.Error -> {
                    // Errors are only logged. Loading has already been cleared and the list keeps
                    // its previous items.
                    Log.e("IAPFragment", "Error fetching subscription plans: ${result.exception.message}")
                }

                is Result.Loading -> {
                    viewModel.setLoading(true)
                }
                else -> {}
            }
        }


    }

    private fun routeToBrowser() {}

    /**
     * Each link phrase is searched for starting one character after the previous match, so links
     * should be given in text order. In "Terms and Terms", two ("Terms", …) pairs get spans at 0–5
     * and 10–15.
     */
    fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {

        val spannableString = SpannableString(this.text)
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    link.second.onClick(view)
                }
            }

            startIndexOfLink =
                this.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod, taps would never reach the ClickableSpans.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    private fun initView() {

        /**-----------Click listener-----------**/
        viewBinding?.tvRefundPolicy?.setOnClickListener {
            // Only "zh" gets the Chinese refund policy; "en" and every other language get the
            // English one.
            val lang = languageViewModel.currentLanguage
            when (lang) {
                "en" -> {
                    startInAppBrowser(
                        REFUND_POLICY_URL
                    )
                }

                "zh" -> {
                    startInAppBrowser(
                        REFUND_POLICY_URL_CH
                    )
                }

                else -> {

                    startInAppBrowser(REFUND_POLICY_URL)

                }
            }
        }

        // The view is tracked only when the arguments supplied a via value.
        via?.let {
            viewModel.trackViewInAppPurchase(it)
        }

        // The request is started before the adapter exists, but its results only arrive through
        // observers that are attached after initView returns.
        getStorePlans()

        /**-----------RecyclerView Setup-----------**/
        adapter = InAppPurchaseAdapter(requireActivity(), ArrayList()) {
            // Stores the tapped plan for the buy button and redraws the whole list.
            selectedSubscriptionPlan = it
            adapter.notifyDataSetChanged()
        }
        viewBinding?.rvPlans?.adapter = adapter

        /**-----------Button UI updation-----------**/
        viewModel.isUserHaveSubscription.observe(viewLifecycleOwner) {
            // Any emitted value sets the same label; the observed value itself is not read.
            viewBinding?.btnBuy?.text =
                requireContext().resources.getString(R.string.start_subscription)
        }

        listOf(
            getString(R.string.desc_term_bullet_1),
            getString(R.string.desc_term_bullet_2),
            getString(R.string.desc_term_bullet_3),
            getString(R.string.desc_term_bullet_4),
            getString(R.string.desc_term_bullet_5),
        )

        // Every loading change hides or shows the progress bar and flips the input fields the
        // other way.
        viewModel.loading.observe(viewLifecycleOwner) { isLoadingProgress ->
            setLoader(isLoadingProgress!!)
        }

        // The callback is registered with viewLifecycleOwner, so it is removed when this view is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack(true)
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)


    }

    private fun getStorePlans() {
        // Loading is set after the request starts, and the next result from
        // subscriptionPlansResult clears it.
        viewModel.getSubscriptionPlans(referralCode)
        viewModel.setLoading(true)
    }

    private fun setLoader(isLoading: Boolean) {
        viewBinding?.loading?.apply {
            setVisibleOrGone(isLoading)
        }
        // Fields are disabled while loading, so taps on plans or buy are blocked until a result
        // arrives.
        toggleFields(!isLoading)
    }

    /**
     * Supplies the parent container and progress bar views to the base fragment.
     */
    override fun getParentLayout(): ViewGroup? {
        return viewBinding?.cvParent
    }

    override fun getLoadingView(): ProgressBar? {
        return viewBinding?.loading
    }

    /**
     * Continue only closes the dialog. Close goes to the onboarding screen after a back press, and
     * otherwise finishes the activity.
     */
    private fun showWarning(backPressed: Boolean) {
        if (activity != null) {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.title_warning_on_back_press))
                .setMessage(getString(R.string.des_warning_on_back_press))
                .setCancelable(false)
                .setPositiveButton(activity?.getString(R.string.cta_back_press_continue)) { dialogInterface: DialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .setNegativeButton(activity?.getString(R.string.cta_back_press_close)) { _: DialogInterface, _ ->
                    if (backPressed) {
                        navigate(
                            InAppPurchaseFragmentDirections.actionToUserOnBoardingFragment(),
                            R.id.inAppPurchaseFragment
                        )
                    } else {
                        activity?.finish()
                    }
                }.create().show()
        }
    }

    // Handling onBack and backPress
    private fun navigateBack(isBackPressed: Boolean) {
        // A logged-out user always sees the warning, whatever triggered the call.
        when {
            !viewModel.isUserLoggedIn() -> {
                showWarning(isBackPressed)
            }

            // A back press by a logged-in user finishes the activity.
            isBackPressed -> {
                if (viewModel.isUserLoggedIn()) {
                    activity?.finish()
                } else {
                    navigate(
                        InAppPurchaseFragmentDirections.actionToUserOnBoardingFragment(),
                        R.id.inAppPurchaseFragment
                    )
                }
            }

            else -> {
                // This path closes the activity without a warning.
                activity?.finish()
            }
        }
    }

}
