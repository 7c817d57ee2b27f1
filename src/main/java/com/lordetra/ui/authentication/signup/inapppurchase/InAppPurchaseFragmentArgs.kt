/*
 * Carries the in-app purchase screen's navigation arguments and converts them to and from a Bundle
 * or SavedStateHandle under the keys "email" and "via". Both readers follow the same rules: a
 * missing email defaults to empty, while a missing via, or a null stored under either key, throws
 * IllegalArgumentException. The writers store both keys, so a round trip restores the same values.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InAppPurchaseFragmentArgs(
    val via: String,
    val email: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        result.putString("via", this.via)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("email", this.email)
        result.set("via", this.via)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InAppPurchaseFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = InAppPurchaseFragmentArgs::class.java.classLoader
            val tmpEmail : String?
            if (bundle.containsKey("email")) {
                tmpEmail = bundle.getString("email")
                if (tmpEmail == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Absent email falls back to the constructor's empty default, so a bundle holding
                // only via yields email "" rather than an error.
                tmpEmail = ""
            }
            // Unlike email, via has no default, so its absence is an error rather than a fallback.
            if (!bundle.containsKey("via")) {
                throw IllegalArgumentException("Required argument \"via\" is missing and does not have an android:defaultValue")
            } else {
                val tmpVia = bundle.getString("via")
                    ?: throw IllegalArgumentException("Argument \"via\" is marked as non-null but was passed a null value.")
                return InAppPurchaseFragmentArgs(tmpVia, tmpEmail)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                InAppPurchaseFragmentArgs {
            val tmpEmail: String?
            if (savedStateHandle.contains("email")) {
                // contains is true even for a stored null, so this check separates an explicit
                // null from an absent key.
                tmpEmail = savedStateHandle["email"]
                if (tmpEmail == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
                }
            } else {
                tmpEmail = ""
            }
            if (!savedStateHandle.contains("via")) {
                throw
                IllegalArgumentException("Required argument \"via\" is missing and does not have an android:defaultValue")
            } else {
                val tmpVia = savedStateHandle.get<String>("via")
                    ?: throw IllegalArgumentException("Argument \"via\" is marked as non-null but was passed a null value")
                return InAppPurchaseFragmentArgs(tmpVia, tmpEmail)
            }
        }
    }
}
