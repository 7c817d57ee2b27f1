/*
 * Collects an email and password and enables the login button only once both fields are non-blank.
 * On login it hands both values back to the calling activity as RESULT_OK extras, and does no
 * authentication itself. When remember-me is checked, the entered values are written to
 * KeyValueStorage and prefilled on the next onCreate; unchecking it clears them. The back icon
 * finishes without setting a result, and the forgot-password link opens RecoveryEmailActivity.
 */
package com.lordetra.ui.authentication.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lordetra.R
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.databinding.ActivityLoginBinding
import com.lordetra.ui.authentication.recoveryemail.RecoveryEmailActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var keyValueStorage: KeyValueStorage

    private var isPasswordVisible = false

    private lateinit var binding: ActivityLoginBinding

    val regex = Regex("^[A-Za-z0-9!@#\$%^&*]{8,12}\$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both text fields ask the keyboard for English input hints, whatever the device locale
        // is.
        val locales = LocaleList(Locale.ENGLISH)
        binding.etEmail.imeHintLocales = locales
        binding.etPassword.imeHintLocales = locales

        // These setText calls run before the text watcher is attached below, so the watcher never
        // sees them. That is why the button is enabled and made opaque here by hand.
        if (keyValueStorage.rememberMe) {
            binding.cbRemember.isChecked = true
            binding.etEmail.setText(keyValueStorage.rememberedEmail)
            binding.etPassword.setText(keyValueStorage.rememberedPassword)
            binding.btnLogin.isEnabled = true
            binding.btnLogin.alpha = 1f
        }

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Both fields share this watcher. Any edit in either field re-reads both texts, so the
            // button always reflects the pair; for example, "a@b" with an empty password leaves
            // the button disabled at alpha 0.6.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val emailInput = binding.etEmail.text.toString()
                val passwordInput = binding.etPassword.text.toString()

                val isInputValid = validateInputFields(emailInput, passwordInput)
                binding.btnLogin.isEnabled = isInputValid

                if (isInputValid) {
                    binding.btnLogin.alpha = 1f
                    binding.btnLogin.background =
                        ContextCompat.getDrawable(this@LoginActivity, R.drawable.btn_bg_black)
                } else {
                    binding.btnLogin.alpha = 0.6f
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        binding.etEmail.addTextChangedListener(textWatcher)
        binding.etPassword.addTextChangedListener(textWatcher)
        setOnClickListener()
    }

    private fun setOnClickListener() {
        binding.icBack.setOnClickListener {
            finish()
        }
        binding.tvForgetPassword.setOnClickListener {
            val intent = Intent(this, RecoveryEmailActivity::class.java)
            startActivity(intent)
        }

        // Remember-me is saved or cleared before finishing, so the next launch reflects the
        // checkbox as it was at the moment of login.
        binding.btnLogin.setOnClickListener {
            binding.txtError.visibility = View.GONE
            val email = binding.etEmail.text.toString()
            val password = binding.etPassword.text.toString()
            val rememberMe = binding.cbRemember.isChecked

            if (rememberMe) {
                keyValueStorage.rememberMe = true
                keyValueStorage.rememberedEmail = email
                keyValueStorage.rememberedPassword = password
            } else {
                keyValueStorage.clearRememberMe()
            }

            // The caller reads the raw values under the "email" and "password" keys.
            val resultIntent = Intent().apply {
                putExtra("email", email)
                putExtra("password", password)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * isBlank counts whitespace-only text as empty, so a password of "   " keeps the button
     * disabled.
     */
    private fun validateInputFields(email: String, password: String): Boolean {
        return !email.isBlank() && !password.isBlank()
    }

}
