package com.lordetra.core.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lordetra.btc_base.R
import com.lordetra.core.api.Result
import com.lordetra.core.base.error.ErrorMapper
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.core.util.ApiException
import com.lordetra.core.util.DecryptKey
import com.lordetra.core.util.NetworkException
import com.lordetra.core.util.extensions.getErrorMessage
import com.lordetra.testing.TestBackend
import com.lordetra.testing.TestBackend.settle
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account, token, plan, referral, payment and app-version jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the graph is built only when a test first uses it. Its init touches TestBackend.url
     * and puts Robolectric's connectivity on Wi-Fi, which NetworkHandler needs in order to report
     * online.
     */
    private val graph by lazy { TestBackend.Graph(context) }
    private val email = "user${System.nanoTime()}@example.com"

    /**
     * Settles getUserProfile to its final Result with both arguments left empty. It succeeds only
     * after signIn has saved an access token in storage.
     */
    private fun profile() = settle { graph.loginRepository.getUserProfile("", "") }

    @Test
    fun `register then login opens the profile of a new free account`() {
        graph.signIn(email, "secret-1")
        val user = (profile() as Result.Success).data.user
        assertEquals(email, user.email)
        // A new account starts on the "Free" client type with an empty VPN username; the payment
        // test below shows both change once a plan is paid.
        assertEquals("Free", user.clientType)
        assertEquals("", user.vpnusername)
    }

    @Test
    fun `a second registration and a wrong password get the mapped server errors`() {
        graph.signIn(email, "secret-1")
        // Registers the same email a second time, so the server answers with its
        // already-registered error.
        val again = graph.authService.userRegister(ApiParams.signUpParams(email, "other")).execute()
        assertEquals(context.getString(R.string.email_already_registered), ErrorMapper.mapServerError(context, again.getErrorMessage()))
        // A wrong password for a known account must fail and map to the same invalid-credentials
        // string that the login screen shows.
        val wrong = graph.authService.getAuthTokenApi(ApiParams.getAuthApiParams(email, "wrong")).execute()
        assertFalse(wrong.isSuccessful)
        assertEquals(context.getString(R.string.invalid_credentials), ErrorMapper.mapServerError(context, wrong.getErrorMessage()))
    }

    @Test
    fun `a rejected access token is replaced from the encrypted refresh response and the call retried`() {
        graph.signIn(email, "secret-1")
        // Gets a full token pair straight from the OAuth API, so the stored token carries a
        // refresh token. A token from signIn has none.
        val issued = graph.authApi.authTokenSync(hashMapOf<String, Any>("username" to email, "password" to "secret-1")).execute().body()!!
        val tokens = graph.accessTokenRepository()
        // Keeps the refresh token but swaps in an access token that the server rejects, so the
        // next gateway call takes the authenticator's refresh path.
        tokens.saveAccessToken(issued.copy(accessToken = "expired-token"))

        // Success here means the rejected call was refreshed and retried without the caller seeing
        // the 401.
        assertEquals(email, (profile() as Result.Success).data.user.email)
        val current = (tokens.getAccessToken() as Result.Success).data
        assertNotEquals("expired-token", current)
        // The stored token must be a new one: neither the rejected value nor the one that was
        // first issued.
        assertNotEquals(issued.accessToken, current)
    }

    @Test
    fun `a deleted account's token is refused with 401 when no refresh token is held`() {
        val token = graph.signIn(email, "secret-1")
        // deleteAccount takes the token in "session_token=<token>" form, as createPayment does
        // below.
        assertTrue(settle { graph.loginRepository.deleteAccount("session_token=$token") } is Result.Success)
        // signIn saved an empty refresh token, so no refresh is possible. The 401 surfaces as a
        // NetworkException inside Result.Error instead of being retried.
        val refused = (profile() as Result.Error).exception as NetworkException
        assertEquals(401, refused.code)
    }

    @Test
    fun `plans are listed with the discount a referral code gives`() {
        graph.signIn(email, "secret-1")
        // A null referral code asks for the undiscounted list. The plan ids must come back in this
        // order, monthly first.
        val plans = (runBlocking { graph.iapRemoteDataSource.getSubscriptionPlans(null) } as Result.Success).data
        assertEquals(listOf("monthly", "semiannually", "annually"), plans.map { it.id })
        assertEquals("0.00", plans[0].discount)
        val discounted = (runBlocking { graph.iapRemoteDataSource.getSubscriptionPlans("WELCOME10") } as Result.Success).data
        // With WELCOME10 the first (monthly) plan reports a discount of "10.00" and an actual
        // amount of "27.00". Amounts are compared as the server's two-decimal strings.
        assertEquals("10.00", discounted[0].discount)
        assertEquals("27.00", discounted[0].actualAmount)
    }

    @Test
    fun `a known referral code is usable and an unknown one maps to the invalid code message`() {
        graph.signIn(email, "secret-1")
        val valid = (runBlocking { graph.invitationRemoteDataSource.validateInvitation("WELCOME10") } as Result.Success).data
        assertTrue(valid.ok && valid.canUse)
        // An unknown code still arrives as Result.Success; the refusal is carried by canUse =
        // false and a reason.
        val unknown = (runBlocking { graph.invitationRemoteDataSource.validateInvitation("NOSUCHCODE") } as Result.Success).data
        assertFalse(unknown.canUse)
        // ErrorMapper.map turns the server's reason into a string resource id, so it is compared
        // with R.string, not with text.
        assertEquals(R.string.invalid_code_error, ErrorMapper.map(context, unknown.reason))
    }

    @Test
    fun `a payment stays pending until paid, then the profile carries the plan and a VPN account`() {
        val token = graph.signIn(email, "secret-1")
        val order = (runBlocking {
            // createPayment takes the "session_token=" form, while getPaymentStatus on the next
            // line takes the bare token.
            graph.iapRemoteDataSource.createPayment("session_token=$token", CreatePaymentRequest("monthly", "alipay"))
        } as Result.Success).data
        fun status() = (runBlocking { graph.iapRemoteDataSource.getPaymentStatus(token, order.merchantOrderNo) } as Result.Success).data.status
        assertEquals("pending", status())

        OkHttpClient().newCall(Request.Builder().url(order.redirectUri).post(FormBody.Builder().build()).build()).execute().close()
        assertEquals("completed", status())

        val user = (profile() as Result.Success).data.user
        // Once paid, the profile moves from "Free" to "Standard", with the billing cycle of the
        // plan bought.
        assertEquals("Standard", user.clientType)
        assertEquals("monthly", user.billingCycle)
        // The VPN username exists only after payment, hence the non-null assertion. The secret
        // comes back encrypted.
        val secret = (settle { graph.loginRepository.getAccountInfo("", user.vpnusername!!) } as Result.Success).data.secret
        // After decryption the VPN password must be exactly 16 characters from letters, digits,
        // '_' and '-'.
        assertTrue(DecryptKey(context).decrypt(secret).matches(Regex("[A-Za-z0-9_-]{16}")))
    }

    @Test
    fun `a Play purchase reaches the server, which refuses what no store has verified`() {
        graph.signIn(email, "secret-1")
        val result = runBlocking {
            // The Play purchase token was never verified by any store, so the server refuses the
            // registration.
            graph.inAppPurchaseRemoteDataSource.registerSubscription("android", "purchase-token", "standard_monthly",
                context.packageName, "monthly", "customer-1", "monthly", "playstore", "GPA.1", "{}", "", 0)
        }
        // The refusal arrives as an ApiException carrying the server's code 1040, not as a network
        // failure.
        assertEquals(1040, ((result as Result.Error).exception as ApiException).code)
    }

    @Test
    fun `the app version check asks for an update only below the latest version`() {
        fun check(version: String) = (runBlocking { graph.appVersionRepository.checkAppVersion(version, "android_apk") } as Result.Success).data
        // 1.0.5 is below the latest version, so an update is offered, but it is not forced.
        assertTrue(check("1.0.5").needUpdate)
        assertFalse(check("1.0.5").forceUpdate)
        assertFalse(check("1.1.0").needUpdate)
        // 0.9.0 is old enough that the update is forced, not just offered.
        assertTrue(check("0.9.0").forceUpdate)
    }
}
