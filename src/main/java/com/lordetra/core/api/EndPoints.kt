/*
 * Declares the Retrofit service for the backend; Retrofit generates its implementation, and data
 * sources such as OtherDeviceRemoteDataSource call its suspend methods. The annotation on each
 * parameter decides how data travels: as form fields, as a query string, as a converter-serialized
 * body or as a per-call header. Each method returns a Retrofit Response, so HTTP error codes
 * arrive as an unsuccessful Response rather than as an exception.
 */
package com.lordetra.core.api

import com.lordetra.core.model.AccountInfo
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.core.model.CreatePaymentResponse
import com.lordetra.core.model.CreateTicketResponse
import com.lordetra.core.model.InvitationResponse
import com.lordetra.core.model.OtherDevices
import com.lordetra.core.model.PasswordResetResponse
import com.lordetra.core.model.PaymentStatusResponse
import com.lordetra.core.model.ProfileResponse
import com.lordetra.core.model.SignUpResponse
import com.lordetra.core.model.StorePlansResponse
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.core.model.UserResponse

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and drops
 * any path segment that the base URL carries.
 */
const val URL_PROFILE = "/user/profile"
const val URL_SETUP_OTHER_DEVICES = "/device"
const val URL_PAYMENT_PLAYSTORE = "/subscription/create"

interface EndPoints {
    /**
     * FormUrlEncoded is required for FieldMap, and each map value is sent in its string form.
     */
    @FormUrlEncoded
    @POST(URL_SIGN_UP)
    suspend fun signUp(@FieldMap params: HashMap<String, Any>): Response<Envelope<SignUpResponse>>

    @FormUrlEncoded
    @POST(URL_LOGIN)
    suspend fun login(@FieldMap params: HashMap<String, Any>): Response<Envelope<UserResponse>>

    /**
     * Unlike signUp, this method sends the map as a request body through the configured converter.
     */
    @POST(FORGET_PASSWORD)
    suspend fun forgetPassword(@Body params: HashMap<String, Any>): Response<PasswordResetResponse>

    @GET(URL_ME)
    suspend fun getProfile(@QueryMap params: HashMap<String, Any>): Response<ProfileResponse>

    @GET(URL_SETUP_OTHER_DEVICES)
    suspend fun setupOtherDevices(@QueryMap params: HashMap<String, Any>): Response<Envelope<OtherDevices>>

    @GET(URL_ACCOUNT_INFO)
    suspend fun getAccountInfo(@QueryMap params: HashMap<String, Any>): Response<AccountInfo>

    @POST(URL_PAYMENT_PLAYSTORE)
    suspend fun registerSubscription(@Body params: HashMap<String, Any>): Response<Envelope<UserResponse>>

    @GET(URL_PAYMENT_PLANS)
    suspend fun getStorePlans(@QueryMap params: HashMap<String, Any>): Response<Envelope<StorePlansResponse>>

    @GET(URL_SUBSCRIPTION_PLANS)
    suspend fun getSubscriptionPlans(): Response<List<SubscriptionPlan>>

    @POST(URL_CREATETICKET)
    suspend fun createTicketInSupport(@Body params: HashMap<String, Any>): Response<Envelope<CreateTicketResponse>>

    @FormUrlEncoded
    @POST(URL_ZENDESK)
    suspend fun createTicketInZendesk(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    /**
     * POST, PUT and DELETE below share one path, so creating, updating and deleting a push token
     * differ only by HTTP method and parameter encoding.
     */
    @POST(URL_CREATE_FCM_TOKEN)
    suspend fun createPushToken(@Body params: HashMap<String, Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST(URL_PUSH_REGISTER)
    suspend fun registerPushToken(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @PUT(URL_CREATE_FCM_TOKEN)
    suspend fun updatePushToken(@Body params: HashMap<String, Any>): Response<Envelope<Any>>

    @DELETE(URL_CREATE_FCM_TOKEN)
    suspend fun deletePushToken(@QueryMap params: HashMap<String, Any>): Response<Envelope<Any>>

    /**
     * Retrofit sends the token string unchanged as the Authorization header value.
     */
    @POST(URL_VALIDATE_INVITATION)
    suspend fun validateInvitation(@Header("Authorization") token: String, @Body params: HashMap<String, Any>): Response<InvitationResponse>

    /**
     * The session travels as a Cookie header rather than as Authorization, and the body is a typed
     * request object.
     */
    @POST(URL_CREATE_PAYMENT)
    suspend fun createPayment(@Header("Cookie") sessionToken: String, @Body request: CreatePaymentRequest): Response<CreatePaymentResponse>

    @GET(URL_PAYMENT_STATUS)
    suspend fun getPaymentStatus(@Header("Authorization") token: String, @QueryMap params: HashMap<String, Any>): Response<PaymentStatusResponse>
}
