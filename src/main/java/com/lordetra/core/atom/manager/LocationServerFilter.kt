/*
 * Holds one location server filter whose first three properties Gson maps under their exact names.
 */
package com.lordetra.core.atom.manager

import com.google.gson.annotations.SerializedName

class LocationServerFilter(nasIdentifier: String = "",
                           isIncluded: Boolean? = null,
                           locationName: String = "",
                           parentName: String = "") {

    @SerializedName("nasIdentifier")
    var nasIdentifier: String = nasIdentifier
    /**
     * Nullable and null by default, so a filter can be built without saying whether it includes or
     * excludes.
     */
    @SerializedName("isIncluded")
    var isIncluded: Boolean? = isIncluded
    @SerializedName("locationName")
    var locationName: String = locationName
    //optional
    var parentName: String = parentName
}
