/*
 * Flattens an AtomException into a small Parcelable record of code, message and type strings. The
 * extension reads the wrapped exception and picks a branch by its concrete class. It copies that
 * class's code or errorCode, its message and its simple class name as strings, and replaces a null
 * message or name with an empty string.
 */
package com.lordetra.core.model

import android.os.Parcelable
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.exceptions.NetworkException
import com.lorrovia.core.exceptions.RepoException
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * This is a plain class, not a data class, so two instances with equal fields are not equal.
 */
@Parcelize
class AtomInnerException(
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String
) : Parcelable

fun AtomException?.toAtomInnerException(): AtomInnerException {
    // A null receiver, a null inner exception or any other exception class all fall to the else
    // branch, which gives three empty strings.
    return when (val it = this?.exception) {
        is AtomAPIException -> {
            AtomInnerException(
                code = it.code.toString(),
                message = it.message ?: "",
                type = it::class.simpleName ?: ""
            )
        }
        is AtomValidationException -> {
            AtomInnerException(
                code = it.code.toString(),
                message = it.message ?: "",
                type = it::class.simpleName ?: ""
            )
        }
        is NetworkException -> {
            // NetworkException and RepoException expose errorCode instead of code. The "type"
            // field is empty when the class has no simple name, as with anonymous classes.
            AtomInnerException(
                code = it.errorCode.toString(),
                message = it.message ?: "",
                type = it::class.simpleName ?: ""
            )
        }
        is RepoException -> {
            AtomInnerException(
                code = it.errorCode.toString(),
                message = it.message ?: "",
                type = it::class.simpleName ?: ""
            )
        }
        else ->
            AtomInnerException("", "", "")
    }
}
