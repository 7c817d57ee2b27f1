/*
 * Serves the list of other devices as a flow, trying an in-memory cache first, then the remote
 * source, and falling back to local storage when the remote call returns an Error. The cache is
 * refilled by both the remote and local paths and emptied by clearCache, so its contents decide
 * whether a network call happens at all.
 */
package com.lordetra.core.data.otherdevice

import com.lordetra.core.api.Result
import com.lordetra.core.model.OtherDevice
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

@Singleton
class OtherDevicesRepository @Inject constructor(
    private val localDataSource: OtherDevicesLocalDataSource,
    private val remoteDataSource: OtherDeviceRemoteDataSource,
    ) {
    private val cachedOtherDevices = ArrayList<OtherDevice>()

    suspend fun getDevices() = flow<Result<ArrayList<OtherDevice>>> {
        // A non-empty cache ends the flow after a single Success, with no Loading emitted and no
        // remote call made.
        if (checkFromCache(this)) return@flow
        emit(Result.Loading)

        when (val result = remoteDataSource.getOtherDevices()) {
            is Result.Success -> {
                cachedOtherDevices.clear()
                cachedOtherDevices.addAll(result.data.devices)
                localDataSource.saveData(result.data.devices)
                // Emits a copy, so collectors cannot change the cache through the list they
                // receive.
                emit(Result.Success(ArrayList(result.data.devices)))
            }
            is Result.Error -> getLocalDevices(this)
            Result.Loading -> Unit
            Result.RefreshTokenExpired -> Unit
        }
    }

    fun clearCache() = cachedOtherDevices.clear()

    private suspend fun checkFromCache(flowCollector: FlowCollector<Result<ArrayList<OtherDevice>>>): Boolean {
        if (cachedOtherDevices.isNotEmpty()) {
            flowCollector.emit(Result.Success(ArrayList(cachedOtherDevices)))
            return true
        }
        return false
    }

    /**
     * If the local read fails, this emits an Error instead, and the cache is replaced only after
     * getData returns.
     */
    private suspend fun getLocalDevices(flowCollector: FlowCollector<Result<ArrayList<OtherDevice>>>) {
        try {
            val list = localDataSource.getData()
            cachedOtherDevices.clear()
            cachedOtherDevices.addAll(list)
            flowCollector.emit(Result.Success(ArrayList(cachedOtherDevices)))
        } catch (e: Exception) {
            flowCollector.emit(Result.Error(e))
        }
    }
}
