/*
 * Checks how the plans list of an unpaid account is shown and selected: names, prices with
 * periods, the discount badge, which row starts expanded, and which plan the buy button sends
 * after a tap. Rows come from shownRows, which lays the list out at a fixed size so that its
 * children exist to be read.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import android.view.View
import android.widget.TextView
import com.lordetra.R
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.ui.main.Dashboard.app
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The plans screen of a logged-in unpaid account. */
@RunWith(RobolectricTestRunner::class)
class PlansScreenTest {
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun backendPlansAreListedFirstSelectedAndATapSelectsAnother() {
        val screen = Plans.openAsUnpaid()
        screen.waitForPlans()
        val rows = screen.shownRows()
        // plans.json: Standard monthly 30.00, semiannually 150.00, annually 240.00 less 20%; currency from config.json.
        assertEquals(List(3) { app.getString(R.string.client_type) }, rows.map { text(it, R.id.tvPlanName) })
        // The annual row shows 240.00 less 20%, which is 192.00; the other two plans carry no
        // discount.
        assertEquals(listOf("CNY30.00/" + app.getString(R.string.billing_cycle_monthly), "CNY150.00/Semiannually", "CNY192.00/Annually"),
            rows.map { text(it, R.id.tvPricePeriod) })
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.tvDiscountBadge).visibility })
        assertEquals("20% " + app.getString(R.string.discount_off), text(rows[2], R.id.tvDiscountBadge))
        // Only the selected row shows its expansion layout, and the first row starts selected.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.expansionLayout).visibility })

        rows[2].performClick() // the row is the binding's rowParentView
        val after = screen.shownRows()
        // After the tap only the third row is expanded, so selection moves to it rather than
        // adding it.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), after.map { it.findViewById<View>(R.id.expansionLayout).visibility })
        // The buy button now sends the tapped plan.
        screen.view.findViewById<View>(R.id.btnBuy).performClick()
        val sent = org.robolectric.Shadows.shadowOf(screen.activity).nextStartedActivity
        // The plan passed to the next screen is the tapped annual one.
        assertEquals("annually", sent.getParcelableExtra<SubscriptionPlan>("extra_subscription_plan")!!.id)
    }
}
