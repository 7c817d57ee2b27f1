/*
 * Hosts the authentication navigation flow and connects billing requests to the injected payment
 * manager. onCreate inflates the authentication graph, chooses its start destination from the
 * launch intent's extras and passes those extras to that destination. It then registers the
 * payment manager as a lifecycle observer and observes three streams: buy requests start a billing
 * flow, subscription requests open the Play Store, and purchase updates go to registerPurchases.
 */
package com.lordetra.ui.authentication

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.navigation.Navigation
import com.android.billingclient.api.Purchase
import com.lordetra.R
import com.lordetra.inapp.payment.PaymentLifecycleManager
import com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel
import com.lordetra.util.isAndroidTVDevice
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

const val ARG_APP_USER_UUID = "uuid"
const val ARG_GOTO_TV_LOGIN = "goto_tv_login"
const val ARG_NAV_VIA = "via"
private const val TAG = "AuthActivity"

@AndroidEntryPoint
class AuthenticationActivity : Hilt_AuthenticationActivity() {
    private val authenticationViewModel by viewModels<AuthenticationViewModel>()
    private val billingViewModel by viewModels<BillingViewModel>()

    @Inject
    lateinit var paymentLifecycleManager: PaymentLifecycleManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        val navController = Navigation.findNavController(this, R.id.auth_nav_host_fragment)
        val navInflater = navController.navInflater
        val graphAuth = navInflater.inflate(R.navigation.nav_graph_authentication)
        // A non-empty uuid wins; null extras, a missing key or an empty string fall through to the
        // next checks.
        if (!intent.extras?.getString(ARG_APP_USER_UUID).isNullOrEmpty()) run {
            graphAuth.setStartDestination(R.id.inAppPurchaseFragment)
        } else if (intent.extras?.containsKey(ARG_GOTO_TV_LOGIN) == true && isAndroidTVDevice(this)) {
            graphAuth.setStartDestination(R.id.userIntroFragment)
        } else {
            graphAuth.setStartDestination(R.id.userIntroFragment)
        }
        // Passing intent.extras makes the launch extras, including the uuid, the arguments of the
        // chosen start destination.
        navController.setGraph(graphAuth, intent.extras)

        lifecycle.addObserver(paymentLifecycleManager)
        val invoice = this
        // Each non-null pair goes to launchBillingFlow as its first and second arguments, with
        // this activity; null emissions are ignored.
        billingViewModel.buyEvent.observe(this) { oldNewSkuPair ->
            oldNewSkuPair?.let {
                paymentLifecycleManager.launchBillingFlow(invoice, it.first, it.second)
            }
        }

        billingViewModel.openPlayStoreSubscriptionsEvent.observe(this) { sku ->
            Log.i(TAG, "Viewing subscriptions on the Google Play Store")

// Create the URL to show the subscription in the Google Play Store
            val url = String.format(
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                sku,
                packageName
            )
            // This local intent shadows the activity's intent property inside the lambda.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)

        }

        paymentLifecycleManager.purchaseUpdateEvent.observe(this) { purchases ->
            registerPurchases(purchases)
        }
    }

    private fun registerPurchases(purchases: List<Purchase>) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only logs the returned data URI; the request and result codes are not checked.
        Log.e("onActivityResult", "received " + data?.data)
    }


    override fun onResume() {
        // Set before super.onResume(), so the field is already assigned when the superclass's
        // onResume runs.
        baseViewModel = authenticationViewModel
        super.onResume()
    }

}
