/*
 * Walks a coupon code through the plans screen. The test opens the coupon screen from the promo
 * link and sees a short code and an unknown code refused. It then redeems a valid code and checks
 * that the plans reload at lower prices. Finally it sees the same code refused for an account that
 * has already paid an order with it. redeem types a code, idles and taps Redeem; toastAfter clears
 * earlier toasts first, so the text it returns belongs to that redeem.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.testing.TestBackend
import com.lordetra.ui.coupon.CouponCodeActivity
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A coupon redeemed from the plans screen; unknown and used codes get the mapped messages. */
@RunWith(RobolectricTestRunner::class)
class CouponTest {
    private fun redeem(coupon: CouponCodeActivity, code: String) {
        coupon.findViewById<EditText>(R.id.etCouponCode).setText(code)
        // Idling lets the screen update the Redeem button for the typed text before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        coupon.findViewById<View>(R.id.btnRedeem).performClick()
    }

    private fun toastAfter(coupon: CouponCodeActivity, code: String): String {
        // Resetting first means a toast left by an earlier redeem cannot end the wait below.
        ShadowToast.reset()
        redeem(coupon, code)
        pumpUntil("toast") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().toString().trim()
    }

    @Test
    fun validCodeIsAppliedAndReloadsThePlansUnknownAndUsedCodesAreRefused() {
        val screen = Plans.openAsUnpaid()
        screen.waitForPlans()
        screen.view.findViewById<View>(R.id.txtPromoCode).performClick()
        // The promo link starts the coupon screen for a result; the same intent builds that screen
        // and later carries its result back.
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        val coupon = Robolectric.buildActivity(CouponCodeActivity::class.java, request.intent).setup().get()

        coupon.findViewById<EditText>(R.id.etCouponCode).setText("WELC1")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A five-character code leaves Redeem disabled.
        assertFalse(coupon.findViewById<View>(R.id.btnRedeem).isEnabled)
        assertEquals(app.getString(R.string.invalid_code_error), toastAfter(coupon, "NOSUCH"))
        // A refused code keeps the coupon screen open for another try.
        assertFalse(coupon.isFinishing)

        assertEquals(app.getString(R.string.msg_code_is_valid), toastAfter(coupon, "WELCOME10"))
        assertTrue(coupon.isFinishing)
        val result = shadowOf(coupon).resultIntent
        // The accepted code goes back to the plans screen in this extra.
        assertEquals("WELCOME10", result.getStringExtra("extra_referral_code"))
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        val promo = screen.view.findViewById<TextView>(R.id.txtPromoCode)
        assertEquals(app.getString(R.string.coupon_applied), promo.text.toString())
        assertFalse(promo.isEnabled)
        // Reloaded with the code: 10% off every plan.
        pumpUntil("discounted plans") {
            // substringBefore drops the period. Monthly 30.00 × 0.9 = 27.00 and semiannual 150.00
            // × 0.9 = 135.00, but annual 168.00 is 240.00 less 30%, not 192.00 less 10%.
            screen.shownRows().map { it.findViewById<TextView>(R.id.tvPricePeriod).text.toString().substringBefore("/") } == listOf("CNY27.00", "CNY135.00", "CNY168.00")
        }

        // An account that has already paid with a code can use no other.
        val graph = TestBackend.Graph(app)
        // Creates a monthly alipay order with the same code, authorised by the stored access
        // token; each cast fails the test if its call did not succeed.
        val order = (runBlocking { graph.iapRemoteDataSource.createPayment("session_token=" + (graph.accessTokenRepository().getAccessToken() as Result.Success).data, CreatePaymentRequest("monthly", "alipay", "WELCOME10")) } as Result.Success).data
        // Posting an empty form to the order's redirect URI is how the test pays that order.
        OkHttpClient().newCall(Request.Builder().url(order.redirectUri).post(FormBody.Builder().build()).build()).execute().close()
        // A coupon screen built with no intent is enough here, since only the toast is checked.
        val again = Robolectric.buildActivity(CouponCodeActivity::class.java).setup().get()
        // The used code gets the general error message, not the invalid-code one.
        assertEquals(app.getString(R.string.something_went_wrong), toastAfter(again, "WELCOME10"))
    }
}
