/*
 * Checks the stores StorageModule builds, on a plain Application so that BtcApp's start-up does
 * not run. One test writes through the encrypted store, reads back through a second instance,
 * removes a key, and looks the key up in the shared store. The other saves recents and favourites
 * through the persistence store, serialised with the core Gson, and reads them back.
 */
package com.lordetra.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.di.CoreDataModule
import com.lordetra.core.di.StorageModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val modules = StorageModule()

    @Test
    fun storageKeepsValuesAndTreatsRemovedKeysAsEmpty() {
        val storage = modules.encryptedPreferenceStorage(context)
        storage.setString("registered_user", "{}")
        storage.setBoolean("flag", true)
        // A new store instance reads the value, so the value is not held only by the first
        // instance.
        assertEquals("{}", modules.encryptedPreferenceStorage(context).getString("registered_user"))
        assertEquals(true, storage.getBoolean("flag"))
        storage.remove("registered_user")
        // A removed key reads back as the empty string, not null.
        assertEquals("", storage.getString("registered_user"))
        // The stores are separate files.
        assertEquals("", modules.sharedPreferenceStorage(context).getString("flag", ""))
    }

    @Test
    fun recentsAndFavouritesKeepTheirSealedLocationType() {
        val gson = CoreDataModule().gson()
        val storage = modules.persistencePreferenceStorage(context, gson, modules.encryptedPreferenceStorage(context))
        val country = AtomDataManager.Location(id = "DE", name = "Germany", code = "DE",
            locationType = AtomDataManager.LocationType.Country)
        val city = AtomDataManager.Location(id = "7", name = "Berlin", code = "DE",
            locationType = AtomDataManager.LocationType.City, parentName = "Germany")

        storage.saveRecents(arrayListOf(country, city))
        storage.saveFavorites(arrayListOf(city))

        val recents = storage.recents
        assertEquals(listOf(country, city), recents)
        // assertSame checks that each sealed type comes back as its singleton object, not as an
        // equal copy.
        assertSame(AtomDataManager.LocationType.Country, recents[0].locationType)
        assertSame(AtomDataManager.LocationType.City, storage.favorites.single().locationType)
        assertEquals("Germany", storage.favorites.single().parentName)
    }
}
