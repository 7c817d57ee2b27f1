package com.lordetra.core.util.extensions

import android.os.Bundle
import androidx.core.os.bundleOf
import org.json.JSONObject
import retrofit2.Response

/**
 * Every value must be a type bundleOf accepts, or it throws.
 */
fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*this.toList().toTypedArray())

/**
 * A missing body, invalid JSON or no "error" field all give the default text.
 */
fun Response<*>.getErrorMessage(): String {
    var errorMessage ="Something went wrong"
    try {
        val errorBody = this.errorBody()

        // Parse the error body as JSON
        val jsonObject = JSONObject(errorBody?.string() ?: "")

        // Extract the "error" field from the JSON object
        errorMessage = jsonObject.optString("error", "Something went wrong")
    } catch (e: Exception) {
        // Handle any errors that occur while parsing the error body
    }
    return errorMessage
}
