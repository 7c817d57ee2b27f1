/*
 * Wraps the remote sign-up in a flow that emits Loading and then the remote Result, turning any
 * exception thrown during the call into an Error emission.
 */
package com.lordetra.core.data.signUp

import com.lordetra.core.api.Result
import com.lordetra.core.model.SignUpResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class SignUpRepository @Inject constructor(
    private val remoteDataSource: SignUpRemoteDataSource,
    ) {

    suspend fun signUp(email: String, isEmailVerified: Boolean): Flow<Result<SignUpResponse>> = flow {
        try {
            emit(Result.Loading)
            val signUpResult = remoteDataSource.signUp(email, isEmailVerified)
            emit(signUpResult)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
}
