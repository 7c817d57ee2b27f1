/*
 * Gson-mapped wrapper pairing a status Header with a typed body.
 */
package com.lordetra.core.api

import com.google.gson.annotations.SerializedName

class Envelope<T>(
        @field:SerializedName("header") val header: Header,
        @field:SerializedName("body") val body: T
)
