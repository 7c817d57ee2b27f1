/*
 * Collects an email and password for sign-up and returns them to the calling activity as a result,
 * without registering anything itself. One TextWatcher on both fields re-reads both texts on each
 * change and enables the create-account button only when neither is blank. The button then puts
 * the two strings in the result Intent under "email" and "password" and finishes. The subtitle
 * colors the login phrase inside the longer string resource.
 */
package com.lordetra.ui.authentication.signup.signup

import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lordetra.R
import com.lordetra.databinding.ActivityRegisterBinding
import com.lordetra.ui.base.activity.BaseActivity
import java.util.Locale

class RegisterActivity : BaseActivity() {
    var isPasswordVisible: Boolean = false
    private lateinit var binding: ActivityRegisterBinding
    val regex = Regex("^[A-Za-z0-9!@#$%^&*]{8,12}$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This sets only the keyboard's language hint for the email field and has no effect on
        // validation.
        val englishLocale = LocaleList(Locale.ENGLISH)
        binding.etEmail.setImeHintLocales(englishLocale)

        val textWatcher1 =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Do nothing
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Both fields are read from the views rather than from s, so the one watcher
                    // serves both and a change in either re-checks the pair.
                    val email = binding.etEmail.text.toString()
                    val password = binding.etPassword.text.toString()
                    if (validateInputFields(email,
                            password)) {
                        binding.btnCreateAccount.isEnabled = true
                        binding.btnCreateAccount.alpha = 1f
                        // The black background is set only when enabling. Disabling changes only
                        // alpha and the enabled flag, so the drawable stays once both fields have
                        // been filled.
                        binding.btnCreateAccount.background = ContextCompat.getDrawable(this@RegisterActivity, R.drawable.btn_bg_black)
                    } else {
                        // Until the first text change, the button keeps whatever state the layout
                        // gives it.
                        binding.btnCreateAccount.alpha = .6f
                        binding.btnCreateAccount.isEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // Do nothing
                }
            }
        binding.etEmail.addTextChangedListener(textWatcher1)
        binding.etPassword.addTextChangedListener(textWatcher1)

        val fullText = getString(R.string.already_have_an_account_log_in).trim()
        val highlightText = getString(R.string.login_text).trim()

        val spannable = SpannableString(fullText)
        // Color the login part of the text
        val startIndex1 = fullText.indexOf(highlightText)
        val endIndex1 = startIndex1 + highlightText.length
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.location_item_section_text_color)), startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvSubtitle.text = spannable

        setOnClickListener()
    }

    private fun setOnClickListener() {
        binding.icBack.setOnClickListener {
            finish()
        }

        binding.btnCreateAccount.setOnClickListener {
            // Hides any earlier error before leaving.
            binding.txtError.isVisible = false
            val intent = Intent()
            intent.putExtra("email", binding.etEmail.text.toString())
            intent.putExtra("password", binding.etPassword.text.toString())
            // The caller gets the raw strings with no format check or trimming, so any further
            // validation is up to it.
            setResult(RESULT_OK, intent) // Return data back!
            finish()
        }
    }

    /**
     * Only blankness is checked, so "a" passes while "" and "   " fail.
     */
    private fun validateInputFields(
        email: String,
        password: String,
    ): Boolean = !(email.isBlank() || password.isBlank())
}
