/*
 * Status block of Envelope; the zero default for code applies only to direct construction.
 */
package com.lordetra.core.api

import com.google.gson.annotations.SerializedName

class Header(
        @field:SerializedName("message") val message: String,
        @field:SerializedName("response_code") val code: Int = 0
)
