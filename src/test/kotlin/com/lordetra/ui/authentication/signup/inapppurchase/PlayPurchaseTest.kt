/*
 * Runs Play billing on the plans screen with no Play Store present. openWithStorePlans opens the
 * plans screen for a new unpaid account and asks the view model for store plans. It waits until
 * the shared availableSubscriptions list holds the standard_monthly product. One test expects the
 * store error dialog and checks that buying afterwards changes nothing. The other feeds a purchase
 * straight to the payment lifecycle manager and expects the failed-purchase dialog.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lordetra.R
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Play purchases on the plans screen, whose store plans come from the backend's older store-plans call. */
@RunWith(RobolectricTestRunner::class)
class PlayPurchaseTest {
    /**
     * Only dialogs still showing count, so one dismissed earlier cannot match.
     */
    private fun dialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)?.text?.toString()
    private fun dialogTitled(title: String): AlertDialog? = dialogs().firstOrNull { it.text(androidx.appcompat.R.id.alertTitle) == title }

    private fun openWithStorePlans(): Plans.Screen {
        val screen = Plans.openAsUnpaid()
        val fragment = screen.fragment as InAppPurchaseFragment
        fragment.viewModel.getStoresFlow(false)
        // availableSubscriptions is read on the class, not on this screen's view model.
        pumpUntil("store plans") { InAppPurchaseViewModel.availableSubscriptions.any { it.skuPlayStore == "standard_monthly" } }
        return screen
    }

    @Test
    fun playUnavailableShowsTheStoreErrorAndBuysNothing() {
        val screen = openWithStorePlans()
        // The store prices are asked a second later; the billing client has no Play Store to ask.
        pumpUntil("store error") { dialogs().any { it.text(android.R.id.message) == app.getString(R.string.error_service_disconnected) } }
        (screen.fragment as InAppPurchaseFragment).viewModel.initiatePurchase(InAppPurchaseViewModel.availableSubscriptions.first())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Starting a purchase with no connected store leaves the account unpaid and saves no
        // purchase.
        assertTrue(app.clientSessionController.isUserUnPaid())
        assertTrue(app.storage.getSavePurchase().isEmpty())
    }

    @Test
    fun aPlayPurchaseEventIsRegisteredWithTheBackendWhichRefusesIt() {
        openWithStorePlans()
        // Billing set to paid by the test alone: the store's purchase-updated callback with a purchase built here.
        val json = JSONObject(mapOf("orderId" to "GPA.1", "packageName" to app.packageName, "productId" to "standard_monthly",
            "purchaseToken" to "token-1", "purchaseState" to 1, "purchaseTime" to System.currentTimeMillis())).toString()
        // The manager gets the callback the billing client would deliver: an OK response and a
        // purchase built from the JSON above.
        app.paymentLifecycleManager.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(Purchase(json, "")))
        pumpUntil("purchase failed dialog") { dialogTitled(app.getString(R.string.msg_failed_purchase)) != null }
        // The title is the app's failed-purchase string, while the message is a literal, not a
        // string resource.
        assertEquals("The purchase could not be verified with the store", dialogTitled(app.getString(R.string.msg_failed_purchase))!!.text(android.R.id.message))
        // The refused purchase leaves the account unpaid.
        assertTrue(app.clientSessionController.isUserUnPaid())
    }
}
