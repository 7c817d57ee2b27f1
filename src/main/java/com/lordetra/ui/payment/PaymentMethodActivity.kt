/*
 * Lets the user choose how to pay for a subscription plan handed over by the caller, then asks
 * PaymentViewModel to create the payment and, on success, opens WebViewActivity at the returned
 * redirect address. The adapter holds which row is selected, and the Continue button reads that
 * selection. LiveData observers drive the progress bar, the button's enabled state, navigation and
 * error toasts.
 */
package com.lordetra.ui.payment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.databinding.ActivityPaymentMethodBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentMethodActivity : Hilt_PaymentMethodActivity() {

    /**
     * Assigned in onCreate before any setup method touches views, so every later access finds it
     * set.
     */
    private lateinit var binding: ActivityPaymentMethodBinding
    private lateinit var adapter: PaymentMethodAdapter
    
    private val viewModel: PaymentViewModel by viewModels()
    /**
     * Stays null if the intent carried no plan, and in that case Continue never reaches
     * createPayment.
     */
    private var subscriptionPlan: SubscriptionPlan? = null
    private var referralCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Receive the selected plan and referral code from the caller
        subscriptionPlan = intent.getParcelableExtra("extra_subscription_plan")
        // A missing referral code becomes an empty string, so createPayment is never handed null.
        referralCode = intent.getStringExtra("extra_referral_code") ?: ""
        
        Log.d("PaymentMethodActivity", "Received Plan: $subscriptionPlan")

        // setupRecyclerView runs before setupListeners, so the lateinit adapter that the Continue
        // handler reads exists before any tap can arrive.
        setupRecyclerView()
        setupListeners()
        subscribeObservers()
    }

    private fun subscribeObservers() {
        viewModel.loading.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            // Disabling Continue for the length of a request stops a second tap from sending
            // another createPayment while the first is pending.
            binding.btnContinue.isEnabled = !isLoading
        }

        viewModel.createPaymentResult.observe(this) { result ->
            if (result is Result.Success) {
                // The order number is passed along with the URL, and this activity is not
                // finished, so Back from the web page returns here.
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("extra_url", result.data.redirectUri)
                intent.putExtra("extra_order_no", result.data.merchantOrderNo)
                intent.putExtra("extra_title", getString(R.string.payment))
                startActivity(intent)
            } else if (result is Result.Error) {
                // Falls back to a fixed string when the exception has no message; a result that is
                // neither Success nor Error changes nothing.
                val message = result.exception.message ?: getString(R.string.msg_failed_to_create_payment)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupRecyclerView() {
        // The first row starts selected, so Continue sends "alipay" unless another row is tapped;
        // the order matters because the adapter disables rows 1 and 2 by index.
        val methods = listOf(
            PaymentMethod(getString(R.string.alipay), R.drawable.ic_alipay, "alipay", true),
            PaymentMethod(getString(R.string.wechatpay), R.drawable.ic_wechat, "Wechatpay"),
            PaymentMethod(getString(R.string.bankcard), R.drawable.ic_bank, "bankcard")
        )

        // The callback refers back to adapter itself, which is fine because row clicks can only
        // happen after this assignment completes.
        adapter = PaymentMethodAdapter(methods) { position ->
            adapter.updateSelection(position)
        }
        binding.rvPaymentMethods.adapter = adapter
    }

    private fun setupListeners() {
        binding.ivCancel.setOnClickListener {
            finish()
        }

        binding.btnContinue.setOnClickListener {
            val selectedMethod = adapter.getSelectedMethod()
            if (selectedMethod != null && subscriptionPlan != null) {
                viewModel.createPayment(
                    subscriptionPlan!!.id,
                    selectedMethod.apiValue,
                    referralCode
                )
            } else {
                Toast.makeText(this, getString(R.string.msg_please_select_payment_method), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
