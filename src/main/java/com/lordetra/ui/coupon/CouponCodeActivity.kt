/*
 * Lets the user type a coupon code and redeem it, handing the code back to the calling screen on
 * success. Every text change goes to the view model's onCouponCodeChanged. The activity reacts to
 * two LiveData streams: isValid gates the redeem button and check icon, while invitationResult
 * drives the loader and the outcome. A usable response puts the typed code into a RESULT_OK Intent
 * and finishes; any other response or an error only shows a toast and keeps the screen open.
 */
package com.lordetra.ui.coupon

import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels

import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.base.error.ErrorMapper
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.databinding.ActivityCouponCodeBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

@AndroidEntryPoint
class CouponCodeActivity : Hilt_CouponCodeActivity() {

    private val viewModel: CouponCodeViewModel by viewModels()
    /**
     * Assigned in onCreate before initUI and observeViewModel run, since both touch it. Reading it
     * any earlier throws.
     */
    private lateinit var binding: ActivityCouponCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initUI()
        observeViewModel()
    }

        private fun initUI() {
            // Asks the keyboard to prefer English input for the code field.
            val englishLocale = LocaleList(Locale.ENGLISH)
            binding.etCouponCode.setImeHintLocales(englishLocale)

            binding.cancel.setOnClickListener {
                finish()
            }

            binding.etCouponCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is reported as an empty string, so the view model always
                    // receives a non-null code.
                    viewModel.onCouponCodeChanged(s?.toString() ?: "")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            binding.btnRedeem.setOnClickListener {
                viewModel.redeemCoupon()
            }
        }

        private fun observeViewModel() {
            // An invalid code hides the check icon, disables redeem and dims it to 0.6 alpha; a
            // valid code restores full opacity.
            viewModel.isValid.observe(
                this
            ) { isValid ->
                binding.ivCheck.visibility = if (isValid) View.VISIBLE else View.GONE

                binding.btnRedeem.isEnabled = isValid

                binding.btnRedeem.alpha = if (isValid) 1.0f else 0.6f
            }

            viewModel.invitationResult.observe(this) { result ->
                when (result) {
                    is Result.Loading -> {
                        setLoader(true)
                    }

                    is Result.Success -> {
                        setLoader(false)
                        val response = result.data
                        // Both flags must hold. A response with ok true but canUse false still
                        // takes the error branch.
                        if (response.ok && response.canUse) {
                            Toast.makeText(this, getString(R.string.msg_code_is_valid), Toast.LENGTH_SHORT).show()
                            val resultIntent = Intent(this, CouponCodeActivity::class.java).apply {
                                // The code is read from the field when the response arrives, so an
                                // edit made while the request ran is what gets returned.
                                putExtra("extra_referral_code", binding.etCouponCode.text.toString())
                            }
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        } else {
                            // A missing reason falls back to "Invalid Code" before ErrorMapper
                            // turns it into a string resource id.
                            val reason = response.reason ?: "Invalid Code"
                            val errorResourceId = ErrorMapper.map(this, reason)
                            val message = getString(errorResourceId)
                            Toast.makeText(this, " $message", Toast.LENGTH_SHORT).show()
                        }
                    }

                    is Result.Error -> {
                        setLoader(false)
                        Toast.makeText(this, ": ${result.exception.message}", Toast.LENGTH_SHORT)
                            .show()
                    }
                    else -> {}
                }
            }
        }

        private fun setLoader(status: Boolean) {
            binding.loading.setVisibleOrGone(status)
            // Raises the loader above its sibling views so it covers the form while shown. This
            // also runs when hiding it.
            binding.loading.bringToFront()
        }
    }
