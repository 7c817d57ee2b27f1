/*
 * Holds the options for one connection request. Gson maps the fields to JSON through the
 * SerializedName keys, and Android packs the same fields into a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a Parcel is read back by
 * position and has no names.
 */
package com.lordetra.ui.base.connection

import android.os.Parcel
import android.os.Parcelable
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.ItemType
import com.google.gson.annotations.SerializedName

class ConnectParams(
    @SerializedName("location")
    var location: AtomDataManager.Location? = null,

    @SerializedName("isHomeView")
    var isHomeView: Boolean = true,

    @SerializedName("selectedInterfaceName")
    var selectedInterfaceName: ItemType,

    @SerializedName("selectedScreen")
    var selectedScreen: Screen = Screen.Dashboard,

    @SerializedName("isCOC")
    var isCOC: Boolean = false,

    @SerializedName("temporarySession")
    var temporarySession: Boolean = false,

    @SerializedName("ignoreDedicatedUTB")
    var ignoreDedicatedUTB: Boolean? = false
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel wrote them. The !! calls throw if the
     * interface type or the screen comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ConnectParams::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readParcelable(ConnectParams::class.java.classLoader)!!,
        parcel.readParcelable(ConnectParams::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeInt(if (isHomeView) 1 else 0)
        parcel.writeParcelable(selectedInterfaceName, flags)
        parcel.writeParcelable(selectedScreen, flags)
        parcel.writeInt(if (isCOC) 1 else 0)
        parcel.writeInt(if (temporarySession) 1 else 0)
        // The nullable flag gets a presence marker first. Null writes a single 0; true writes 1
        // then 1; false writes 1 then 0. This matches the two-step read in the constructor.
        parcel.writeInt(
            ignoreDedicatedUTB?.let {
                parcel.writeInt(1)
                it
            }.let {
                if (it == true) 1 else 0
            }

        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the static field it uses to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<ConnectParams> {
        override fun createFromParcel(parcel: Parcel): ConnectParams {
            return ConnectParams(parcel)
        }

        override fun newArray(size: Int): Array<ConnectParams?> {
            return arrayOfNulls(size)
        }
    }
}
