/*
 * Gson-mapped ticket creation response holding a result string, a numeric id and string fields tid
 * and c.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class CreateTicketResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("tid")
    val tid: String,
    @SerializedName("c")
    val c: String
)
