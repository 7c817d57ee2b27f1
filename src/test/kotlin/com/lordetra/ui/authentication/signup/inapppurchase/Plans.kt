package com.lordetra.ui.authentication.signup.inapppurchase

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.testing.TestBackend
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.intro.IntroViewModel
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** Test helpers for the plan jobs: an unpaid account logged in through the intro screen, which sends it to the plans screen. */
object Plans {
    class Screen(val controller: ActivityController<AuthenticationActivity>) {
        val activity: AuthenticationActivity get() = controller.get()
        val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host_fragment)!!
            .childFragmentManager.fragments.firstOrNull()
        val view: View get() = fragment!!.requireView()
        val rows: RecyclerView get() = view.findViewById(R.id.rvPlans)

        /** Lays the plan list out, as a frame would, and returns its rows. */
        fun shownRows(): List<View> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            rows.layout(0, 0, 1080, rows.measuredHeight)
            return (0 until rows.childCount).map { rows.getChildAt(it) }
        }

        fun waitForPlans(count: Int = 3) = pumpUntil("plans") { shownRows().size == count }
    }

    /** Registers an account that has bought nothing and logs in through IntroFragment; returns its plans screen. */
    fun openAsUnpaid(email: String = "p${UUID.randomUUID().toString().take(8)}@example.com"): Screen {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(5))
        TestBackend.Graph(app).signIn(email, "secret-1")
        val screen = Screen(Robolectric.buildActivity(AuthenticationActivity::class.java).setup())
        ViewModelProvider(screen.fragment!!)[IntroViewModel::class.java].loginUserInApp(false)
        pumpUntil("plans screen") { screen.fragment is InAppPurchaseFragment }
        return screen
    }
}
