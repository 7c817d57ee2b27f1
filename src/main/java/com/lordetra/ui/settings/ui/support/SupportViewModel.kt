/*
 * Files a support ticket from the user's message and subject and reports the outcome as a one-shot
 * string. It gathers the stored customer id, the session user's VPN username and email, and build
 * details. It sends them through the repository's result flow, and on the main dispatcher it posts
 * the ticket id on success or an empty string on error. Observers read only the public LiveData.
 */
package com.lordetra.ui.settings.ui.support

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.zendesk.ZenDeskRepository
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.BuildApi
import com.lordetra.core.storage.Storage
import com.lordetra.util.SingleMutableLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SupportViewModel @Inject constructor(
    private val zenDeskRepository: ZenDeskRepository,
    private val dispatcherProvider: DispatchProvider,
    private val clientSessionController: ClientSessionController,
    @EncryptedStorage private val storage: Storage
) : ViewModel() {

    /**
     * A successful ticket posts its id here and an error posts an empty string, so observers tell
     * the outcomes apart by emptiness.
     */
    private val _createTicketData: MutableLiveData<String> = SingleMutableLiveEvent()
    val createTicketData: LiveData<String> get() = _createTicketData

    /**
     * Starts on the IO dispatcher. The returned Job covers reading values and starting collection,
     * but launchIn starts the flow collection as its own coroutine in viewModelScope.
     */
    fun createTicketFromSupport(message: String, subject: String, requireContext: Context): Job = viewModelScope.launch(dispatcherProvider.io) {
        // A missing customer id is sent as an empty string.
        val customerId = storage.getString("customer_id", "")
        // A null user or missing credentials yield an empty username; the email falls back the
        // same way.
        val utl =clientSessionController.getUser()?.vpnCredentials?.username ?: ""
        val email =clientSessionController.getUser()?.email ?: ""
        val androidVersion = BuildApi.ANDROID_VERSION
        val appVersion = BuildApi.VERSION_NAME
        val device = BuildApi.DEVICE_TYPE
        val platform= BuildApi.DEVICE_MODEL
        zenDeskRepository.createTicketSupport(
            message,
            customerId,
            subject,
            utl,
            email,
            androidVersion,
            appVersion,
            device,
            platform
        ).onEach { response ->
            withContext(dispatcherProvider.main) {
                // Any Result case other than Success or Error posts nothing, so observers see no
                // value for it.
                when (response) {
                    is Result.Success -> {
                        _createTicketData.postValue(response.data.tid)
                    }
                    is Result.Error -> {
                        _createTicketData.postValue("")
                    }
                    else -> {}
                }
            }
        }.launchIn(viewModelScope)
    }
}
