/*
 * Creates the splash, authentication and main activities through Robolectric's full setup and
 * checks that Hilt injected them. The generated component types show which Hilt bases built each
 * screen. assertSame against BtcApp's own fields checks that the injected objects are the
 * application's singleton instances, not new copies.
 */
package com.lordetra.ui

import androidx.test.core.app.ApplicationProvider
import com.lordetra.BtcApp
import com.lordetra.BtcApp_HiltComponents
import com.lordetra.R
import com.lordetra.SplashActivity
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.intro.IntroFragment
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.main.ui.home.HomeFragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The screens the program routes to first are created through their Hilt bases: each gets its
 * component from the checked-in Dagger graph, and its @Inject fields hold the app's singletons.
 */
@RunWith(RobolectricTestRunner::class)
class HiltEntryPointsTest {

    @Test
    fun splashAuthenticationAndMainAreInjectedByHilt() {
        val app = ApplicationProvider.getApplicationContext<BtcApp>()

        // setup() runs the activity through create, start and resume, so injection has already
        // happened when it is checked.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.generatedComponent() is BtcApp_HiltComponents.ActivityC)

        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        assertSame(app.paymentLifecycleManager, auth.paymentLifecycleManager)
        val navHost = auth.supportFragmentManager.findFragmentById(R.id.auth_nav_host_fragment)!!
        // The intro must be the only child of the nav host, as its start destination; single()
        // fails if there are none or several.
        val intro = navHost.childFragmentManager.fragments.single() as IntroFragment
        assertTrue(intro.generatedComponent() is BtcApp_HiltComponents.FragmentC)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(app.storage, main.persistenceStorage)
        // The home fragment is looked up by MainActivity.TAG_HOME, so setup must have added it
        // under that tag.
        val home = main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_HOME) as HomeFragment
        assertSame(app.storage, home.persistenceStorage)
    }
}
