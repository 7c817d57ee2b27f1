/*
 * Turns Retrofit responses into Result values in three ways. processResult unwraps an Envelope and
 * checks its header code; processPlain passes the body through and uses the raw error text as the
 * message; processResponse reads error_description and response_code from a JSON error body on
 * HTTP 400. Other failure statuses become a NetworkException carrying the HTTP code and message.
 */
package com.lordetra.core.util

import com.lordetra.core.api.Envelope
import com.lordetra.core.api.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import retrofit2.Response

fun <T> Response<Envelope<T>>.processResult(): Result<T> {
    return if (isSuccessful) {
        val body: Envelope<T>? = body()
        if (body != null) {
            // HTTP success alone is not enough here: the envelope header carries its own code, and
            // anything but 200 is reported as ApiException with the header's message.
            if (body.header.code == 200) {
                Result.Success(data = body.body)
            } else {
                Result.Error(ApiException(body.header.message, body.header.code)) // Error from Server
            }
        } else {
            Result.Error(NetworkException("Something went wrong, Please try again later or contact support: ${code()} ${message()}",code()))  // body null
        }
    } else {
        if (code() == 400) {
            try {
                val type = object : TypeToken<Envelope<Any>>() {}.type
                // A missing body, invalid JSON or a null header raises an exception at this point,
                // which the catch below turns into the generic NetworkException.
                val errorResponse: Envelope<*> = Gson().fromJson(errorBody()?.string(), type)
                Result.Error(ApiException(errorResponse.header.message, errorResponse.header.code))
            } catch (e: Exception) {
                Result.Error(NetworkException("Something went wrong, Please try again later or contact support: ${code()} ${message()}",code()))
            }
        } else {
            Result.Error(NetworkException("Something went wrong, Please try again later or contact support: ${code()} ${message()}",code()))
        }
    }
}

fun <T> Response<T>.processPlain(): Result<T> {
    return try {
        if (isSuccessful) {
            val body = body()
            if (body != null) {
                Result.Success(data = body)
            } else {
                Result.Error(NetworkException("Response body is null", code())) // body null
            }
        } else {
            // Handle error here
            val errorBody = errorBody()?.string() ?: message()
            Result.Error(NetworkException(errorBody, code()))
        }
    } catch (e: Exception) {
        // Reading errorBody().string() may throw IOException; it is caught here and reported with
        // the HTTP code.
        Result.Error(NetworkException(e.message ?: "Unknown error", code()))
    }
}

/*****
 * API Response formation for the APIs which can send:
 * 1. Response code 200 - API Success
 * 2. Response code 400 - API Failure
 * 3. Response code 400 - API Failure - with error_description and response_code inside the response body
 */
fun <T> Response<T>.processResponse(): Result<T> {
    return if (isSuccessful) {
        val body: T? = body()
        if (body != null) {
            Result.Success(data = body)
        } else {
            Result.Error(ApiException(message(), code()))  // body null
        }
    } else {
        if (code() == 400) {
            try {
                // A missing error body becomes "", which JSONObject rejects; absent fields default
                // to an empty message and the HTTP code, so {"error_description":"x"} gives
                // ApiException("x", 400).
                val message = JSONObject(errorBody()?.string() ?: "")
                Result.Error(
                    ApiException(
                        if (message.has("error_description")) message.getString("error_description") else "",
                        if (message.has("response_code")) message.getInt("response_code") else code()
                    )
                )
            } catch (e: Exception) {
                Result.Error(NetworkException("Something went wrong, Please try again later or contact support: ${code()} ${message()}",code()))
            }
        } else {
            Result.Error(NetworkException("Something went wrong, Please try again later or contact support: ${code()} ${message()}",code()))
        }
    }
}
