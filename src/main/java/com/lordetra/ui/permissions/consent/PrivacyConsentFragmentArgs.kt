package com.lordetra.ui.permissions.consent

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Both arguments are optional and nullable; an empty or missing via means the consent screen was
 * reached from the dashboard.
 */
data class PrivacyConsentFragmentArgs(
    val via: String? = null,
    val email: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("via", this.via)
        result.putString("email", this.email)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("via", this.via)
        result.set("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivacyConsentFragmentArgs {
            bundle.classLoader = PrivacyConsentFragmentArgs::class.java.classLoader
            val tmpVia: String? = if (bundle.containsKey("via")) bundle.getString("via") else null
            val tmpEmail: String? = if (bundle.containsKey("email")) bundle.getString("email") else null
            return PrivacyConsentFragmentArgs(tmpVia, tmpEmail)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PrivacyConsentFragmentArgs {
            val tmpVia: String? = if (savedStateHandle.contains("via")) savedStateHandle["via"] else null
            val tmpEmail: String? = if (savedStateHandle.contains("email")) savedStateHandle["email"] else null
            return PrivacyConsentFragmentArgs(tmpVia, tmpEmail)
        }
    }
}
