/*
 * A Gson-mapped row pairing a named value and status with an action.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

/**
 * The action property is typed Any, so its JSON form depends on the runtime value stored there.
 */
class ConnectionInfo(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("type")
    var type: DetailInfoType,
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("value")
    var value: String = "",
    @SerializedName(value = "action")
    var action: Any,
    @SerializedName(value = "actionType")
    var actionType: ActionType = ActionType.ActionIntent
)
