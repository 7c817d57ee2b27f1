/*
 * Wraps each remote account call in a cold Flow that emits Result.Loading and then the Result
 * returned by LoginRemoteDataSource. Nothing runs until the flow is collected, and each new
 * collection repeats the remote call.
 */
package com.lordetra.core.data.login

import com.lordetra.core.api.Result
import com.lordetra.core.model.AccountInfo
import com.lordetra.core.model.DeleteAccountResponse
import com.lordetra.core.model.PasswordResetResponse
import com.lordetra.core.model.ProfileResponse
import com.lordetra.core.model.UserResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginRepository @Inject constructor(
    private val remoteDataSource: LoginRemoteDataSource
) {
    /**
     * If the data source throws, collectors see Loading followed by an Error wrapping the
     * exception.
     */
    suspend fun login(username: String, password: String): Flow<Result<UserResponse>> = flow {
        try {
            emit(Result.Loading)
            emit(remoteDataSource.login(username, password))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    suspend fun getAccountInfo(deviceType: String, username: String): Flow<Result<AccountInfo>> = flow {
        try {
            emit(Result.Loading)
            emit(remoteDataSource.getAccountInfo(deviceType, username))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * When the remote call throws, this flow completes after emitting Loading alone.
     */
    suspend fun getUserProfile(username: String, uuid: String): Flow<Result<ProfileResponse>> = flow {
        try {
            emit(Result.Loading)
            emit(remoteDataSource.getUserProfile(username, uuid))
        } catch (e: Exception) {
            // Failures are ignored here; no error result is emitted.
        }
    }

    suspend fun sendPasswordReset(email: String): Flow<Result<PasswordResetResponse>> = flow {
        try {
            emit(Result.Loading)
            emit(remoteDataSource.resetPassword(email))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * The data source's Result is emitted unchanged, so a failure it returns as a Result rather
     * than throwing reaches collectors without passing through the catch.
     */
    suspend fun deleteAccount(sessionToken: String): Flow<Result<DeleteAccountResponse>> = flow {
        try {
            emit(Result.Loading)
            emit(remoteDataSource.deleteAccount(sessionToken))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
}
