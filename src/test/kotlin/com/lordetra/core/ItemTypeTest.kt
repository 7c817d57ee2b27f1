/*
 * Checks that ItemType's toString gives the bare names Location, SwitchServer and Recent, and that
 * a country Location built without a connection type defaults to the name Location.
 */
package com.lordetra.core

import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.countries.ItemType
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemTypeTest {
    @Test
    fun toStringIsTheBareNameThatIsStoredAndCompared() {
        assertEquals("Location", ItemType.Location.toString())
        assertEquals("SwitchServer", ItemType.SwitchServer.toString())
        assertEquals("Recent", ItemType.Recent.toString())
        // A location is stored with this connection type unless it says otherwise.
        assertEquals("Location", AtomDataManager.Location(locationType = AtomDataManager.LocationType.Country).connectionType)
    }
}
