/*
 * Turns error keys and raw server messages into user-facing text from string resources, and passes
 * unrecognised server messages through unchanged.
 */
package com.lordetra.core.base.error

import android.content.Context
import com.lordetra.btc_base.R

object ErrorMapper {
    fun map(context: Context, key: String?): Int {
        // Only "INVALID_CODE" has its own resource; null and every other key map to the generic
        // message.
        return when (key) {
            "INVALID_CODE" -> R.string.invalid_code_error
            else ->  R.string.something_went_wrong
        }
    }


    /**
     * The checks are case-insensitive substring matches tried from top to bottom, so the first
     * phrase found wins. For example, "Login failed: invalid CREDENTIALS" yields the
     * invalid_credentials string, and a message matching no phrase is returned as is.
     */
    fun mapServerError(context: Context, message: String): String = when {
        message.contains("verify your email", ignoreCase = true) ->
            context.getString(R.string.error_email_verification)

        message.contains("Invalid credentials", ignoreCase = true) ->
            context.getString(R.string.invalid_credentials)

        message.contains("Server error", ignoreCase = true) ->
            context.getString(R.string.server_error)

        message.contains("Invalid appVersion format", ignoreCase = true) ->
            context.getString(R.string.invalid_app_version_format)

        message.contains("Unsupported channel", ignoreCase = true) ->
            context.getString(R.string.unsuported_channel)

        message.contains("appVersion and channel are required", ignoreCase = true) ->
            context.getString(R.string.app_version_required)

        message.contains("Email already registered", ignoreCase = true) ->
            context.getString(R.string.email_already_registered)

        message.contains("If an account with that email exists, a password reset link has been sent.", ignoreCase = true) ->
            context.getString(R.string.password_reset)

        else -> message // fallback
    }
}
