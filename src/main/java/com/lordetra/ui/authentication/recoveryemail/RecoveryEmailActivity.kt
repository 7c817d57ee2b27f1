/*
 * Screen where the user enters an email to request a password reset link. Typing re-validates the
 * field and restyles the send button. Tapping the button marks a request as pending and passes the
 * email to RecoveryEmailViewModel. The view model's isLoading drives the spinner. Each message it
 * emits, success or error, clears the pending flag, restores the button and shows the message in a
 * dialog.
 */
package com.lordetra.ui.authentication.recoveryemail

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.LocaleList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.lordetra.R
import com.lordetra.databinding.ActivityRecoveryEmailBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class RecoveryEmailActivity : Hilt_RecoveryEmailActivity() {

    private lateinit var binding: ActivityRecoveryEmailBinding

    private val viewModel: RecoveryEmailViewModel by viewModels()
    private var isSuccess = false
    /**
     * True from a tap until the next message arrives, so typing cannot re-enable the button
     * mid-request.
     */
    private var isRequestInFlight = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecoveryEmailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Asks the keyboard to offer English input for the email field.
        binding.etEmail.imeHintLocales = LocaleList(Locale.ENGLISH)

         binding.etEmail.addTextChangedListener(object : TextWatcher {
             override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
             override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                 val email = binding.etEmail.text.toString()
                 val isFormValid = validateInputFields(email)
                 // The button stays disabled while a request is pending, even if the text is
                 // valid.
                 binding.btnSendResetLink.isEnabled = isFormValid && !isRequestInFlight
                 if (isFormValid) {
                     binding.btnSendResetLink.alpha = 1.0f
                     // Only the valid branch sets the black background; invalid input just dims
                     // the button to 60% alpha.
                     binding.btnSendResetLink.background =
                         ContextCompat.getDrawable(this@RecoveryEmailActivity, R.drawable.btn_bg_black)
                 } else {
                     binding.btnSendResetLink.alpha = 0.6f
                 }
             }

             override fun afterTextChanged(p0: Editable?) {}

         })

        viewModel.isLoading.observe(this) {
            if (it) {
                binding.apply {
                    // The label is cleared so the spinner shows alone; the success observer puts
                    // it back.
                    btnSendResetLink.text = ""
                    loading.visibility = View.VISIBLE
                    loading.bringToFront()
                }
            } else {
                binding.apply {
                    loading.visibility = View.GONE
                    loading.bringToFront()
                }
            }
        }
        viewModel.success.observe(this) {
            // Any message, success or error, ends the pending request and re-enables the button.
            isRequestInFlight = false
            binding.apply {
                btnSendResetLink.isEnabled = true
                btnSendResetLink.text = getString(R.string.set_password)
            }
            val alertDialog = AlertDialog.Builder(this)
                .setMessage(it)
                .setPositiveButton(getString(R.string.ok)) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss() // Dismiss the dialog
                }.show()
            // Style the positive button
            val button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // getButton can return null, hence the safe call.
            button?.setTextColor(ContextCompat.getColor(this, R.color.primary_button_color))
        }
        setOnClickListener()
    }

    private fun setOnClickListener() {
        binding.apply {
            icBack.setOnClickListener {
                finish()
            }
            btnSendResetLink.setOnClickListener {
                // Set before the call so that a text change during the request cannot re-enable
                // the button.
                isRequestInFlight = true
                binding.btnSendResetLink.isEnabled = false
                viewModel.sendResetLink(binding.etEmail.text.toString())
            }
        }
    }

    private fun validateInputFields(email: String): Boolean {
        // Only blank input is rejected; the email format is not checked here.
        return email.isNotBlank()
    }
}
