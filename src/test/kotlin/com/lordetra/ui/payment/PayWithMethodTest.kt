package com.lordetra.ui.payment

import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lordetra.R
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.ui.authentication.login.LoginViewModel
import com.lordetra.ui.authentication.signup.inapppurchase.Plans
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.settings.SettingsScreens
import kotlinx.coroutines.Job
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** A plan paid with a payment method on the backend stand-in's pay page makes the account paid and opens the dashboard. */
@RunWith(RobolectricTestRunner::class)
class PayWithMethodTest {
    @org.junit.After
    fun endDisconnected() = Dashboard.disconnect()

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

        // The pay page goes on to the dashboard; the person has given the privacy consent and the system's VPN consent.
        val dashboard = shadowOf(web).nextStartedActivity
        assertEquals(MainActivity::class.java.name, dashboard.component?.className)
        app.clientSessionController.setUserConsentStatus(true)
        ShadowVpnService.setPrepareResult(null)
        val main = Robolectric.buildActivity(MainActivity::class.java, dashboard).setup().get()
        pumpUntil("paid profile") { !app.clientSessionController.isUserUnPaid() }
        // When the pay page's profile sync has not stored the VPN password yet, the start checks fetch it behind the
        // loading dialog; once the password is there and those fetches have ended, no dialog shows and the big button connects.
        val login = ViewModelProvider(Dashboard.home(main))[LoginViewModel::class.java]
        pumpUntil("start checks") {
            !app.clientSessionController.isVPNPasswordNotSet() && login.viewModelScope.coroutineContext[Job]!!.children.none()
        }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        SettingsScreens.tapConnect(main, "CONNECTED")
        // The first connection's sheet aside, still no dialog shows.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it !is BottomSheetDialog })
    }

    @Test
    fun withoutAPlanContinueShowsTheAppsMessage() {
        val methods = Robolectric.buildActivity(PaymentMethodActivity::class.java).setup().get()
        methods.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(app.getString(R.string.msg_please_select_payment_method), ShadowToast.getTextOfLatestToast())
        assertFalse(methods.isFinishing)
    }
}
