/*
 * Holds the two required arguments of the search screen and converts them to and from a Bundle or
 * a SavedStateHandle under the keys "country" and "via". Reading back fails with
 * IllegalArgumentException when either value is missing or null.
 */
package com.lordetra.ui.countries.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lordetra.core.atom.manager.AtomBPCLocations
import java.io.Serializable

/**
 * Both arguments are required: the locations to search in and where the search was opened from.
 */
data class SearchFragmentArgs(
    val country: AtomBPCLocations,
    val via: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is picked by the runtime type of AtomBPCLocations: Parcelable first, then
        // Serializable. Otherwise every call throws, since that type does not change between
        // calls.
        if (Parcelable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
            result.putParcelable("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
            result.putSerializable("country", this.country as Serializable)
        } else {
            throw UnsupportedOperationException(AtomBPCLocations::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("via", this.via)
        return result
    }

    /**
     * Values go in unconverted under the same keys toBundle uses, so fromSavedStateHandle reads
     * them back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("country", this.country)
        result.set("via", this.via)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal the AtomBPCLocations value
            // with this app's classes.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null fail with different messages. For example, a
            // bundle holding "country" as null passes this check and fails at the next statement.
            if (!bundle.containsKey("country")) {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            // bundle.get is deprecated, hence the suppression on fromBundle. A value of some other
            // type fails the cast with ClassCastException rather than IllegalArgumentException.
            val tmpCountry = bundle.get("country") as AtomBPCLocations?
                ?: throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("via")) {
                throw IllegalArgumentException("Required argument \"via\" is missing and does not have an android:defaultValue")
            }
            val tmpVia = bundle.getString("via")
                ?: throw IllegalArgumentException("Argument \"via\" is marked as non-null but was passed a null value.")
            return SearchFragmentArgs(tmpCountry, tmpVia)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
            // Unlike fromBundle, a missing key and a null value give the same error here.
            val tmpCountry = savedStateHandle.get<AtomBPCLocations?>("country")
                ?: throw IllegalArgumentException("Required argument \"country\" is missing or null")
            val tmpVia = savedStateHandle.get<String?>("via")
                ?: throw IllegalArgumentException("Required argument \"via\" is missing or null")
            return SearchFragmentArgs(tmpCountry, tmpVia)
        }
    }
}
