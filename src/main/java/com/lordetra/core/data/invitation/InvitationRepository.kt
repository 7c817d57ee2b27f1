/*
 * Wraps one remote invitation check in a cold flow for callers to collect.
 */
package com.lordetra.core.data.invitation

import com.lordetra.core.api.Result
import com.lordetra.core.model.InvitationResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InvitationRepository @Inject constructor(
    private val remoteDataSource: InvitationRemoteDataSource
) {
    suspend fun validateInvitation(code: String): Flow<Result<InvitationResponse>> = flow {
        // Collectors see Loading first and then the data source's result. An exception raised in
        // this block is emitted as an Error instead of being thrown.
        try {
            emit(Result.Loading)
            emit(remoteDataSource.validateInvitation(code))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
}
