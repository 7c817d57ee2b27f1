package com.lordetra.inapp.payment

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lordetra.BtcApp
import com.lordetra.testing.TestBackend
import com.lordetra.R
import com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-up screen's plan purchase on a device without the Play billing service (Robolectric has
 * none): the real billing client answers unavailable, which is the unpaid answer.
 */
@RunWith(RobolectricTestRunner::class)
class PlayBillingUnavailableTest {
    companion object {
        // BtcApp's network graph is built in onCreate from the settings that point at the backend stand-in.
        @JvmStatic @BeforeClass
        fun pointAtBackend() { TestBackend.url }
    }

    @Test
    fun storePricesFailWithTheAppsErrorAndNothingIsBoughtOrMarkedPaid() {
        val app = ApplicationProvider.getApplicationContext<BtcApp>()
        val payments = app.paymentLifecycleManager // created by BtcApp.onCreate
        val billing = BillingViewModel(payments)
        shadowOf(Looper.getMainLooper()).idle()

        // The plans screen asks the store for its prices (InAppPurchaseViewModel → querySkuDetails).
        billing.querySkuDetails(listOf("monthly_plan"))
        // The client answers on its own thread; the error is posted to the main thread.
        val end = System.currentTimeMillis() + 5000
        while (billing.storeSkuError.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(app.getString(R.string.error_service_disconnected), billing.storeSkuError.value)
        assertNull(billing.skusWithSkuDetails.value)

        // Choosing the plan then starts no purchase flow.
        billing.buy("monthly_plan")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(billing.buyEvent.value)
        assertNull(billing.openPlayStoreSubscriptionsEvent.value)
        assertNull(payments.purchases.value)
        assertNotEquals(true, payments.isUserHavePurchasedSubscription.value)
        assertTrue(app.storage.getSavePurchase().isEmpty())
    }
}
