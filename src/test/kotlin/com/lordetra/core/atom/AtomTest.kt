/*
 * Drives Atom and AtomDataManager over BtcApp's storage and the VPN SDK that BtcApp has
 * initialised, with locations and protocols served from TestBackend. A listener added to
 * AtomManager before each test and removed after it notes the connecting, connected, disconnected
 * and dial-error callbacks, and keeps the latest ConnectionDetails and dial error. Suspending
 * inventory lookups run through await, and every wait pumps the main looper, where the SDK
 * delivers its callbacks, so the whole event sequence can be compared once a wait returns.
 */
package com.lordetra.core.atom

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lordetra.BtcApp
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.testing.TestBackend
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.VPNStateListener
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The VPN jobs through Atom, wired as the Dagger graph wires it (BtcApp's storage, the SDK that
 * BtcApp initialises), against the SDK stand-in whose inventory comes from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AtomTest {
    private val context: BtcApp = ApplicationProvider.getApplicationContext()
    private val storage = context.storage
    private val atomDataManager = AtomDataManager(context, storage)
    /**
     * Callbacks in arrival order. JUnit builds a new test instance per test, so the list starts
     * empty each time.
     */
    private val events = mutableListOf<String>()
    /**
     * Overwritten by each connected or disconnected callback, so after a disconnect it holds that
     * callback's details.
     */
    private var details: ConnectionDetails? = null
    private var dialError: AtomException? = null

    /** Each callback is written down with the status the app reads when it arrives. */
    private val listener = object : VPNStateListener {
        private fun note(event: String) {
            events += "$event:${AtomManager.getInstance()!!.getCurrentVpnStatus(context)}"
        }

        override fun onConnecting() = note("connecting")
        // Only the overloads that carry details are noted, so a state reported through both
        // overloads is still written once.
        override fun onConnecting(vpnProperties: VPNProperties?, atomConfiguration: AtomConfiguration?) {}
        override fun onConnected() {}
        override fun onConnected(connectionDetails: ConnectionDetails?) {
            details = connectionDetails
            note("connected")
        }
        override fun onDisconnected(manually: Boolean) {}
        override fun onDisconnected(connectionDetails: ConnectionDetails?) {
            details = connectionDetails
            note("disconnected")
        }
        override fun onDialError(exception: AtomException?, connectionDetails: ConnectionDetails?) {
            dialError = exception
            note("dialError")
        }
        override fun onRedialing(exception: AtomException?, connectionDetails: ConnectionDetails?) {}
        override fun onStateChange(state: String?) {}
        override fun onPaused(exception: AtomException?, connectionDetails: ConnectionDetails?) {}
        override fun onDisconnecting(connectionDetails: ConnectionDetails?) {}
        override fun onUnableToAccessInternet(exception: AtomException?, connectionDetails: ConnectionDetails?) {}
        override fun onPacketsTransmitted(a: String?, b: String?, c: String?, d: String?) {}
    }

    @Before
    fun setUp() {
        // Read only for the effect of its first access; the value is dropped.
        TestBackend.url
        // BtcApp has initialised the SDK with the secret its settings give.
        AtomManager.addVPNStateListener(listener)
    }

    @After
    fun tearDown() {
        // The listener is registered through a static call and outlives this instance, so it is
        // removed to keep later tests' callbacks out of these lists.
        AtomManager.removeVPNStateListener(listener)
    }

    /** Runs a suspending call, serving the main looper that the SDK answers on. */
    private fun <T> await(block: suspend () -> T): T {
        val result = CompletableFuture<T>()
        CoroutineScope(Dispatchers.Unconfined).launch { result.complete(block()) }
        pumpUntil { result.isDone }
        return result.get()
    }

    private fun pumpUntil(done: () -> Boolean) {
        // A wall-clock limit of 20 seconds, with the looper idled and a 10 ms sleep between
        // checks.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // On timeout the message carries the events seen so far.
        assertTrue("timed out; events: $events", done())
    }

    @Test
    fun inventoryComesFromTheServer() {
        val locations = await { atomDataManager.getLocations() }
        val protocols = await { atomDataManager.getProtocols() }

        // Sorted, because only the set of countries is checked, not the order the server lists
        // them in.
        assertEquals(listOf("CA", "DE", "FR", "GB", "JP", "NL", "SG", "US"), locations.map { it.code }.sorted())
        val germany = locations.first { it.code == "DE" }
        assertEquals("Germany", germany.name)
        assertEquals(listOf("Berlin", "Frankfurt"), germany.locations.map { it.name }.sorted())
        assertEquals("1194,1000-2000", protocols.first { it.name == "UDP" }.multiportRange)
    }

    @Test
    fun connectThenDisconnect() {
        // The stored protocol is what connect uses, as the UDP in the connection details shows.
        storage.setProtocol("UDP")
        val germany = await { atomDataManager.getLocationByISO("DE") }!!
        val atom = Atom(context, atomDataManager, storage)

        atom.connect(germany)
        pumpUntil { events.any { it.startsWith("connected") } }

        // The exact list: no other noted callback came between connecting and connected.
        assertEquals(listOf("connecting:CONNECTING", "connected:CONNECTED"), events)
        val connected = details!!
        assertEquals("Germany", connected.country)
        assertEquals("UDP", connected.protocol.name)
        assertTrue(connected.nasIdentifier.startsWith("de-"))
        assertTrue(connected.sessionId.isNotEmpty())
        assertNotNull(atom.getConnectedTime())

        atom.disconnect()
        // Three events means exactly one callback after connected.
        pumpUntil { events.size == 3 }

        assertEquals("disconnected:DISCONNECTED", events[2])
        assertTrue(details!!.isDisconnectedManually)
        // The disconnect reports the same session as the connection, marked as manual.
        assertEquals(connected.sessionId, details!!.sessionId)
    }

    @Test
    fun quickConnectDials() {
        // The Automatic protocol with a SmartConnect location is reported back as the SmartConnect
        // connection method.
        storage.setProtocol("Automatic")
        val atom = Atom(context, atomDataManager, storage)

        atom.connect(AtomDataManager.Location(locationType = AtomDataManager.LocationType.SmartConnect))
        pumpUntil { events.any { it.startsWith("connected") } }

        assertEquals("SmartConnect", details!!.getConnectionMethod())
        atom.disconnect()
        pumpUntil { events.any { it.startsWith("disconnected") } }
    }

    @Test
    fun cancelWhileConnectingReportsACancelledDisconnect() {
        storage.setProtocol("TCP")
        val france = await { atomDataManager.getLocationByISO("FR") }!!
        val atom = Atom(context, atomDataManager, storage)

        atom.connect(france)
        // Cancelled before any pumping, so the SDK has got no further than connecting.
        atom.cancel()
        pumpUntil { events.any { it.startsWith("disconnected") } }
        // One more idle after the disconnect, so any late callback lands in events before the
        // exact list is compared.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("connecting:CONNECTING", "disconnected:DISCONNECTED"), events)
        assertTrue(details!!.isCancelled)
    }

    @Test
    fun aLocationWithoutTheProtocolEndsInADialError() {
        // Proxy is set and fallback turned off. Japan then dials with no server for that protocol,
        // and the SDK reports NO_SERVER_FOR_PROTOCOL.
        storage.setProtocol("Proxy")
        storage.setConnectToFallbackStatus(false)
        val japan = await { atomDataManager.getLocationByISO("JP") }!!

        Atom(context, atomDataManager, storage).connect(japan)
        pumpUntil { dialError != null }

        // The status read at the dial error is already DISCONNECTED.
        assertEquals(listOf("connecting:CONNECTING", "dialError:DISCONNECTED"), events)
        assertEquals(Errors.NO_SERVER_FOR_PROTOCOL, dialError!!.code)
    }
}
