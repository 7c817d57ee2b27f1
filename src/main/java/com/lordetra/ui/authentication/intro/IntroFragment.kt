/*
 * The intro screen offers a language picker, a privacy-policy link and buttons that open the login
 * and sign-up screens for a result. When either screen returns RESULT_OK, its email and password
 * extras are read. The login path requests a token through Retrofit, stores it in introViewModel
 * and starts loginUserInApp. The outcome comes back through the loginResult observer, which routes
 * to the purchase screen or MainActivity, or shows an error dialog. The sign-up path registers the
 * user and, once the body reports verified, sends them through the login screen. Changing the
 * language saves the code, updates the locale and restarts AuthenticationActivity.
 */
package com.lordetra.ui.authentication.intro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.core.base.error.ErrorMapper
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.SignUpResponse
import com.lordetra.core.util.PRIVACY_POLICY_URL
import com.lordetra.core.util.PRIVACY_POLICY_URL_CH
import com.lordetra.core.util.extensions.getErrorMessage
import com.lordetra.core.util.extensions.invisible
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.core.util.extensions.visible
import com.lordetra.databinding.FragmentIntroBinding
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.login.LoginActivity
import com.lordetra.ui.authentication.login.LoginResult
import com.lordetra.ui.authentication.login.LoginViewModel
import com.lordetra.ui.authentication.signup.signup.RegisterActivity
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.main.ui.home.updateLocaleContext
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.util.ApiService
import com.lordetra.util.RetrofitHelper
import com.lordetra.util.extensions.launchInAppBrowser
import com.lordetra.util.response.GetAuthTokenApiResponse
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment<FragmentIntroBinding>(FragmentIntroBinding::inflate) {

    /**
     * Set in onAttach and used by the network callbacks for toasts and dialogs; reading it before
     * onAttach throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private var page = 0
    private val loginViewModel by viewModels<LoginViewModel>()
    private val introViewModel by viewModels<IntroViewModel>()
    /**
     * Its currentLanguage picks the language button label, the privacy-policy URL and the locale
     * used to localize server errors.
     */
    val viewModel: LanguageViewModel by viewModels()

    private val handler = Handler(Looper.getMainLooper())
    private val delay: Long = 6000L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val loginActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setLoader(true)
                result?.data?.let {
                    val email = it.getStringExtra("email")
                    val pass = it.getStringExtra("password")
                    // A missing extra becomes the text "null" through toString, and that text is
                    // sent on as the credential.
                    retrieveAuthToken(email.toString(), pass.toString())
                }
            }
        }

    private val signUpResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setLoader(true)
                result?.data?.let {
                    val email = it.getStringExtra("email")
                    val pass = it.getStringExtra("password")
                    // The same extras feed the registration call instead of the token call.
                    userRegister(email.toString(), pass.toString())
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleScope runs on the main dispatcher, so listeners and the back callback are
        // attached on the UI thread.
        lifecycleScope.launch {
            setOnClickListener()

            // Any code other than "zh", including an unset one, shows the English label.
            when (viewModel.currentLanguage) {
                "en" -> viewBinding?.btnLanguage?.text = "English"
                "zh" -> viewBinding?.btnLanguage?.text = "中文"
                else -> viewBinding?.btnLanguage?.text = "English"
            }

            // Back press finishes the host activity rather than popping a back stack; the callback
            // is tied to viewLifecycleOwner and is removed when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        activity?.finish()
                    }
                },
            )
        }


        // NoSubscription is tested first, so it takes priority over the general Success branch for
        // any value matching both; null emissions are ignored.
        introViewModel.loginResult.observe(viewLifecycleOwner) { loginResult ->
            loginResult ?: return@observe

            if (loginResult is LoginResult.Success.UnPaidUser.NoSubscription) {
                toggleFields(true)
                // Passes the result's via and email to the purchase destination.
                navigate(
                    IntroFragmentDirections.actionMoveToIAP(loginResult.via, loginResult.email),
                    R.id.userIntroFragment,
                )
            } else if (loginResult is LoginResult.Success) {
                updateUiWithUser()
            } else if (loginResult is LoginResult.Loading) {
                // Loading shows the progress view twice over, through visible() and then
                // setLoader(true).
                viewBinding?.loading?.visible()
                setLoader(true)
                toggleFields(false)
            } else if (loginResult is LoginResult.Error.ApiError) {
                viewBinding?.loading?.invisible()
                toggleFields(true)
                showLoginFailed(loginResult.error)
            } else if (loginResult is LoginResult.Error.ValidationError) {
                viewBinding?.loading?.invisible()
                toggleFields(true)
                showLoginFailed(loginResult.error)
            } else if (loginResult is LoginResult.Error.FetchProfileError) {
                viewBinding?.loading?.invisible()
                toggleFields(true)
                showLoginFailed(loginResult.errorMessage)
            }
        }
    }

    /**
     * Builds the API from RetrofitHelper and sends the credentials asynchronously. Retrofit on
     * Android delivers the callbacks on the main thread, so they touch views directly.
     */
    private fun retrieveAuthToken(email: String, password: String) {
        val accessTokenApi: ApiService =
            RetrofitHelper.getInstance(requireContext()).create(ApiService::class.java)

        val callApi: Call<GetAuthTokenApiResponse> =
            accessTokenApi.getAuthTokenApi(ApiParams.getAuthApiParams(email, password))

        callApi.enqueue(object : Callback<GetAuthTokenApiResponse?> {
            override fun onResponse(
                call: Call<GetAuthTokenApiResponse?>,
                response: Response<GetAuthTokenApiResponse?>,
            ) {
                if (response.isSuccessful) {
                    // A successful response without a token falls to the run block and shows a
                    // generic error; a null tokenExpiry is stored as the text "null".
                    response.body()?.token?.let { token ->
                        introViewModel.setUserToken(token, response.body()?.tokenExpiry.toString())
                        setLoader(false)
                        // The result of this call arrives later through the loginResult observer
                        // set up in onViewCreated.
                        introViewModel.loginUserInApp(false)
                    } ?: run {
                        setLoader(false)
                        Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    setLoader(false)
                    val errorMessage = response.getErrorMessage()
                    // Server errors are mapped with a context switched to the chosen language, so
                    // ErrorMapper returns text in that language even if the system locale differs.
                    val localizedContext = mContext.updateLocaleContext(viewModel.currentLanguage)
                    val localizedError = ErrorMapper.mapServerError(localizedContext, errorMessage)
                    Toast.makeText(mContext, localizedError, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(
                call: Call<GetAuthTokenApiResponse?>,
                t: Throwable,
            ) {
                setLoader(false)
                Log.d("exce", "Failure:" + t.message)
                setLoader(false)
                // Records the failure message through the view model before the generic toast is
                // shown.
                introViewModel.trackTokenAuthApiFailed(t.message.toString())
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Mirrors retrieveAuthToken but posts sign-up parameters; success does not log in directly but
     * hands off to the login screen.
     */
    private fun userRegister(email: String, password: String) {
        val authApi: ApiService =
            RetrofitHelper.getInstance(requireContext()).create(ApiService::class.java)

        val callApi: Call<SignUpResponse> =
            authApi.userRegister(ApiParams.signUpParams(email, password))

        callApi.enqueue(object : Callback<SignUpResponse?> {
            override fun onResponse(
                call: Call<SignUpResponse?>,
                response: Response<SignUpResponse?>,
            ) {
                // The response can arrive after the fragment is detached, when requireContext and
                // getString would throw, so late callbacks are dropped.
                if (!isAdded) return
                if (response.isSuccessful) {
                    setLoader(false)
                    // A successful response whose body is absent or not verified only hides the
                    // loader and shows nothing.
                    if (response.body()?.isVerified == true) {
                        val dialog = AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.register_success_msg))
                            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                                dialog.dismiss()
                                // Reuses the login launcher, so a successful login from here
                                // continues into retrieveAuthToken.
                                val intent = Intent(activity, LoginActivity::class.java)
                                loginActivityResultLauncher.launch(intent)
                            }
                            .setCancelable(false)
                            .show()
                        // getButton returns the button only after show(), so the colour is applied
                        // after the dialog is displayed.
                        val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        btnPositive?.setTextColor(ContextCompat.getColor(mContext, R.color.primary_button_color))
                    }
                } else {
                    setLoader(false)
                    val errorMessage = response.getErrorMessage()
                    val localizedContext = mContext.updateLocaleContext(viewModel.currentLanguage)
                    val localizedError = ErrorMapper.mapServerError(localizedContext, errorMessage)
                    Toast.makeText(requireContext(), localizedError, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(
                call: Call<SignUpResponse?>,
                t: Throwable,
            ) {
                // Same detached-fragment guard as in onResponse.
                if (!isAdded) return
                setLoader(false)
                Log.d("exce", "Failure:" + t.message)
                Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Sets the from-login flag before starting MainActivity, then finishes the host so back does
     * not return to the intro screen.
     */
    private fun updateUiWithUser() {
        val intent = Intent(activity, MainActivity::class.java)
        loginViewModel.setFromLoginStatus(true)
        startActivity(intent)
        // Must follow startActivity to replace the default transition with the fade animations.
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        activity?.finish()
    }

    /**
     * Skips the dialog when the fragment has no activity; the attached context is cast to
     * FragmentActivity for the builder.
     */
    private fun showLoginFailed(errorString: String?) {
        activity?.let {
            MaterialAlertDialogBuilder(mContext as FragmentActivity).setTitle(getString(R.string.title_unable_to_login))
                .setMessage(errorString)
                .setPositiveButton(getString(R.string.ok)) { _, _ -> }.create().show()
        }
    }

    /**
     * Shows or hides the progress view, raises it above siblings and passes the opposite flag to
     * toggleFields, so fields follow the loader state.
     */
    private fun setLoader(inProgress: Boolean) {
        viewBinding?.loading?.setVisibleOrGone(inProgress)
        viewBinding?.loading?.bringToFront()
        toggleFields(!inProgress)
    }

    /**
     * Supplies this screen's root container and progress bar to the base class.
     */
    override fun getParentLayout(): ViewGroup? {
        return viewBinding?.cvParent
    }

    override fun getLoadingView(): ProgressBar? {
        return viewBinding?.loading
    }

    fun setOnClickListener() {
        viewBinding?.btnLanguage?.setOnClickListener {
            // Parallel arrays indexed by the picked row: tapping "中文" gives which = 1, so
            // setLocale receives "zh".
            val languages = arrayOf("English", "中文")
            val languageCodes = arrayOf("en", "zh")
            val faceLight = ResourcesCompat.getFont(mContext, R.font.public_sans_medium)
            val adapter = object : ArrayAdapter<String>(
                mContext,
                android.R.layout.simple_list_item_1,
                languages
            ) {
                // Styles each row at 16sp in black with the medium font, instead of the default
                // list item look.
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getView(position, convertView, parent) as TextView
                    view.textSize = 16f
                    view.setTextColor(Color.BLACK)
                    view.typeface = faceLight
                    return view
                }
            }

            MaterialAlertDialogBuilder(mContext)
                .setTitle(getString(R.string.choose_language))
                .setAdapter(adapter) { _, which ->
                    setLocale(languageCodes[which])
                }
                .show()
        }

        // Chinese users get the Chinese policy URL; every other language falls back to the default
        // URL.
        viewBinding?.txtPrivacy?.setOnClickListener {
            when (viewModel.currentLanguage) {
                "en" -> requireActivity().launchInAppBrowser(PRIVACY_POLICY_URL)
                "zh" -> requireActivity().launchInAppBrowser(PRIVACY_POLICY_URL_CH)
                else -> {
                    requireActivity().launchInAppBrowser(PRIVACY_POLICY_URL)
                }
            }
        }

        // Both buttons use result launchers so the credentials entered on those screens return
        // here.
        viewBinding?.loginBtn?.setOnClickListener {
            val intent = Intent(activity, LoginActivity::class.java)
            loginActivityResultLauncher.launch(intent)
        }

        viewBinding?.btnSignup?.setOnClickListener {
            val intent = Intent(activity, RegisterActivity::class.java)
            signUpResultLauncher.launch(intent)
        }
    }


    private fun setLocale(languageCode: String) {
        // Picking the current language returns early, avoiding a needless restart.
        if (viewModel.currentLanguage == languageCode) return

        viewModel.setCurrentLanguage(languageCode)
        activity?.let {
            BtcApp.languageManager.updateLocale(requireContext(), it, languageCode)
        }
        // Restart the authentication flow so the new locale is applied
        Handler(Looper.getMainLooper()).postDelayed({
            // The application context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and
            // CLEAR_TASK drops the current task so the new AuthenticationActivity starts alone
            // under the updated locale after the 300 ms delay.
            val appContext = requireContext().applicationContext
            val i = Intent(appContext, AuthenticationActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appContext.startActivity(i)
            activity?.finish()
        }, 300)
    }

}
