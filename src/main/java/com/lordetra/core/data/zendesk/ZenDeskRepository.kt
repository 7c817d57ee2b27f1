/*
 * Wraps the ZenDesk data source calls in cold Flows for callers. When collected, each flow first
 * emits Result.Loading and then the single Result returned by the data source. An exception raised
 * while producing that Result is emitted as a final Result.Error instead of failing the flow.
 * createTicket also fills in the current user's uuid from ClientSessionController.
 */
package com.lordetra.core.data.zendesk

import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.model.CreateTicketResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// ZenDesk repository
class ZenDeskRepository @Inject constructor(
    private val clientSessionController: ClientSessionController,
    private val zenDeskRemoteDataSource: ZenDeskRemoteDataSource
) {

    suspend fun createTicket(type: String, message: String) : Flow<Result<Any?>> = flow {
        try {
            emit(Result.Loading)
            // With no current user the uuid becomes "". The data source's require check then
            // rejects that empty uuid, so the flow ends in an error.
            emit(
                zenDeskRemoteDataSource.createTicket(
                    clientSessionController.getUser()?.uuid ?: "", type, message
                )
            )
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    suspend fun createTicketSupport(
        message: String,
        clientId: String,
        subject: String,
        username: String,
        email: String,
        androidVersion: String,
        appVersion: String,
        deviceType: String,
        deviceModel: String
    ): Flow<Result<CreateTicketResponse>> = flow {
        try {
            emit(Result.Loading)
            emit(
                zenDeskRemoteDataSource.createTicketSupport(
                    message, clientId, subject, username, email, androidVersion, appVersion, deviceType, deviceModel
                )
            )
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

}
