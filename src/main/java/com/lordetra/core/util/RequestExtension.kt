/*
 * Serializes a string-keyed map to a JSON object and wraps its text as an OkHttp request body
 * typed as UTF-8 JSON.
 */
package com.lordetra.core.util

import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun HashMap<String, Any>.mapToRequestBody(): RequestBody {
    return JSONObject(this as Map<*, *>)
        .toString()
        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}
