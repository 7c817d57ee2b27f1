/*
 * Builds typed navigation actions from the locations screen to the cities screen and to the search
 * screen, each pairing an action id with an argument Bundle. Callers can get instances only from
 * the companion factories, because the outer class cannot be constructed and both action classes
 * are private.
 */
package com.lordetra.ui.countries.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomBPCLocations
import com.lordetra.core.atom.manager.AtomDataManager
import java.io.Serializable

class CountriesFragmentDirections private constructor() {
  private data class ActionLocationsFragmentToCitiesFragment(
    public val country: AtomDataManager.Location,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_locationsFragment_to_citiesFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs on every access and builds a fresh Bundle, so a Location that is
        // neither Parcelable nor Serializable fails with UnsupportedOperationException only when
        // the arguments are read.
        if (Parcelable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
          result.putParcelable("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AtomDataManager.Location::class.java)) {
          result.putSerializable("country", this.country as Serializable)
        } else {
          throw UnsupportedOperationException(AtomDataManager.Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionLocationsFragmentToSearchFragment(
    public val country: AtomBPCLocations,
    public val via: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_locationsFragment_to_searchFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
          result.putParcelable("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AtomBPCLocations::class.java)) {
          result.putSerializable("country", this.country as Serializable)
        } else {
          throw UnsupportedOperationException(AtomBPCLocations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both values travel in this one Bundle under the keys country and via, which are the
        // names the receiving screen has to look up.
        result.putString("via", this.via)
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, so callers see only actionId and arguments, never the
     * private data class.
     */
    public fun actionLocationsFragmentToCitiesFragment(country: AtomDataManager.Location):
        NavDirections = ActionLocationsFragmentToCitiesFragment(country)

    public fun actionLocationsFragmentToSearchFragment(country: AtomBPCLocations,
        via: String): NavDirections = ActionLocationsFragmentToSearchFragment(country, via)
  }
}
