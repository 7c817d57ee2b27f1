/*
 * Looks up an error definition in the "atom" domain by numeric code. It pulls the list from
 * ErrorLocalDataSource when the in-memory list is empty, and falls back to a generic entry when no
 * code matches.
 */
package com.lordetra.core.base.error

import com.lordetra.core.api.Result
import com.lordetra.core.model.Error
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorRepository @Inject constructor(
    private val localDataSource: ErrorLocalDataSource) {


    private var cachedErrors : ArrayList<Error> = arrayListOf()

    /**
     * @param code error code to look up
     * @param langCode language of the errors
     * @return local error
     */
    fun getAtomError(code: Int, langCode: String): Result<Error> {
        val errors = getErrors(langCode).filter { it.domain == "atom" }
        // An exact code match comes first. Otherwise the entry with errorCode -1 is returned with
        // isDefault set and errorCode replaced, so a request for 42 yields that entry reporting
        // 42. With neither, the result is Result.Error wrapping an IOException.
        return  errors.firstOrNull { it.errorCode == code }?.run {
            Result.Success(this)
        } ?:errors.firstOrNull { it.errorCode == -1 }?.run {
            isDefault = true
            errorCode = code
            Result.Success(this)
        } ?: Result.Error(IOException())
    }

    /**
     * Gets errors
     *
     * @return the errors
     */
    private fun getErrors(langCode: String): ArrayList<Error> {
        return if (cachedErrors.isEmpty()) {
            checkLocalData(langCode)
        } else cachedErrors
    }
    private fun checkLocalData(langCode: String) : ArrayList<Error> {
        val localData = localDataSource.getErrors(langCode)
        // A null or empty result from the data source becomes an empty list.
        return if (localData != null && localData.atom.isNotEmpty())
            localData.atom
        else
            arrayListOf()
    }
}
