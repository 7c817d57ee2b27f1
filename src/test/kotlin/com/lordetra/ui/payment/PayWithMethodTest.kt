package com.lordetra.ui.payment

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.ui.authentication.signup.inapppurchase.Plans
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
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

/** J23: a plan paid with a payment method on the backend stand-in's pay page makes the account paid. */
@RunWith(RobolectricTestRunner::class)
class PayWithMethodTest {
    @Test
    fun paidOnThePayPageTheOrderCompletesAndTheAccountIsPaid() {
        val screen = Plans.openAsUnpaid()
        screen.waitForPlans()
        screen.view.findViewById<View>(R.id.btnBuy).performClick()
        val methods = Robolectric.buildActivity(PaymentMethodActivity::class.java, shadowOf(screen.activity).nextStartedActivity).setup().get()
        val list = methods.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Alipay (chosen), WeChat Pay and bank card, the last two disabled.
        assertEquals(listOf(true, false, false), (0 until list.childCount).map { list.getChildAt(it).isEnabled })

        methods.findViewById<View>(R.id.btnContinue).performClick()
        pumpUntil("pay page") { shadowOf(methods).peekNextStartedActivity() != null }
        val pay = shadowOf(methods).nextStartedActivity
        val url = pay.getStringExtra("extra_url")!!
        val web = Robolectric.buildActivity(WebViewActivity::class.java, pay).setup().get()
        assertEquals(url, shadowOf(web.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as WebView }).lastLoadedUrl)
        assertTrue(app.clientSessionController.isUserUnPaid())

        // The person pays on the page (its form posts back to the pay URL).
        OkHttpClient().newCall(Request.Builder().url(url).post(FormBody.Builder().build()).build()).execute().close()
        pumpUntil("order completed") { web.isFinishing }
        pumpUntil("paid profile") { !app.clientSessionController.isUserUnPaid() }
    }

    @Test
    fun withoutAPlanContinueShowsTheAppsMessage() {
        val methods = Robolectric.buildActivity(PaymentMethodActivity::class.java).setup().get()
        methods.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(app.getString(R.string.msg_please_select_payment_method), ShadowToast.getTextOfLatestToast())
        assertFalse(methods.isFinishing)
    }
}
