/*
 * Carries the single navigation argument of the cities screen, a Location, and moves it between a
 * Bundle, a SavedStateHandle and this class under the key "country". toBundle and fromBundle pick
 * Parcelable or Serializable handling by testing the Location class itself, so every call takes
 * the same branch. Both read paths throw IllegalArgumentException when the key is absent and when
 * it holds null, each with its own message.
 */
package com.lordetra.ui.countries.ui.cities

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lordetra.core.atom.manager.AtomDataManager
import java.io.Serializable

/**
 * country is required; it is the location whose cities are listed.
 */
data class CitiesFragmentArgs(
    val country: AtomDataManager.Location
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Location that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
            result.putParcelable("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
            result.putSerializable("country", this.country as Serializable)
        } else {
            // Reached when Location implements neither interface; since the class is fixed, that
            // holds on every call or on none.
            throw UnsupportedOperationException(AtomDataManager.Location::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Unlike toBundle, no Parcelable or Serializable test is made before storing.
        result.set("country", this.country)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CitiesFragmentArgs {
            // Setting this class loader lets the Bundle resolve the app's Location class when
            // reading it back.
            bundle.classLoader = CitiesFragmentArgs::class.java.classLoader
            // A missing key fails here; a key that is present but holds null passes and fails at
            // the null check below.
            if (!bundle.containsKey("country")) {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            val tmpCountry: AtomDataManager.Location?
            if (Parcelable::class.java.isAssignableFrom(AtomDataManager.Location::class.java) ||
                Serializable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
                // bundle.get returns whatever object was stored, so one read serves both storage
                // kinds, and the nullable cast lets a stored null through to the check below.
                tmpCountry = bundle.get("country") as AtomDataManager.Location?
            } else {
                throw UnsupportedOperationException(AtomDataManager.Location::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (tmpCountry == null) {
                throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
            }
            return CitiesFragmentArgs(tmpCountry)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CitiesFragmentArgs {
            // contains is tested first so that a key explicitly set to null reaches the separate
            // non-null message of the elvis below.
            if (!savedStateHandle.contains("country")) {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            val tmpCountry = savedStateHandle.get<AtomDataManager.Location?>("country")
                ?: throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value")
            return CitiesFragmentArgs(tmpCountry)
        }
    }
}
