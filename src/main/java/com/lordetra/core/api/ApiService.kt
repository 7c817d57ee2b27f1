/*
 * Declares the Retrofit endpoints the app calls. Each is a suspend function returning a Response,
 * so the caller checks the HTTP status and body itself. Parameters are loose HashMaps sent as form
 * fields, a converter-serialized body or a query string, depending on the annotation. Some replies
 * are wrapped in Envelope and others arrive as the bare model. Most paths come from ApiServiceKt
 * constants.
 */
package com.lordetra.core.api

import com.lordetra.core.model.AccountInfo
import com.lordetra.core.model.AppVersionRequest
import com.lordetra.core.model.AppVersionResponse
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.core.model.CreatePaymentResponse
import com.lordetra.core.model.CreateTicketResponse
import com.lordetra.core.model.DeleteAccountResponse
import com.lordetra.core.model.InvitationResponse
import com.lordetra.core.model.PasswordResetResponse
import com.lordetra.core.model.PaymentStatusResponse
import com.lordetra.core.model.ProfileResponse
import com.lordetra.core.model.RecommendedLocationResponse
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
import retrofit2.http.Url

interface ApiService {
    /**
     * Form-encoded, so each map entry becomes one field and its value is sent as a string.
     */
    @FormUrlEncoded
    @POST(URL_SIGN_UP)
    suspend fun signUp(@FieldMap params: HashMap<String, Any>): Response<Envelope<SignUpResponse>>

    @POST(URL_SUBSCRIPTION_PLANS)
    suspend fun getSubscriptionPlans(@Body params: HashMap<String, Any>): Response<List<SubscriptionPlan>>

    /**
     * The Authorization value is sent exactly as passed, so any scheme prefix must already be part
     * of token.
     */
    @POST(URL_VALIDATE_INVITATION)
    suspend fun validateInvitation(
        @Header("Authorization") token: String,
        @Body params: HashMap<String, Any>
    ): Response<InvitationResponse>

    @FormUrlEncoded
    @POST(URL_LOGIN)
    suspend fun login(@FieldMap params: HashMap<String, Any>): Response<Envelope<UserResponse>>

    /**
     * The path is a literal here rather than a constant.
     */
    @POST("/subscription/create")
    suspend fun registerSubscription(@Body params: HashMap<String, Any>): Response<Envelope<UserResponse>>

    @GET(URL_ME)
    suspend fun getProfile(@QueryMap params: HashMap<String, Any>): Response<ProfileResponse>

    @FormUrlEncoded
    @POST(URL_ZENDESK)
    suspend fun createTicketInZendesk(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @POST(URL_CREATETICKET)
    suspend fun createTicketInSupport(@Body params: HashMap<String, Any>): Response<Envelope<CreateTicketResponse>>

    @FormUrlEncoded
    @POST(URL_PUSH_REGISTER)
    suspend fun registerPushToken(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    /**
     * Create, update and delete of the device token share one path, and only the HTTP verb selects
     * the action. DELETE carries its data as query parameters instead of a body.
     */
    @POST(URL_CREATE_FCM_TOKEN)
    suspend fun createPushToken(@Body params: HashMap<String, Any>): Response<Envelope<Any>>

    @PUT(URL_CREATE_FCM_TOKEN)
    suspend fun updatePushToken(@Body params: HashMap<String, Any>): Response<Envelope<Any>>

    @DELETE(URL_CREATE_FCM_TOKEN)
    suspend fun deletePushToken(@QueryMap params: HashMap<String, Any>): Response<Envelope<Any>>

    /**
     * Authenticated by a Cookie header holding the session token, unlike the Authorization-based
     * calls. The body is a typed request, not a map.
     */
    @POST(URL_CREATE_PAYMENT)
    suspend fun createPayment(
        @Header("Cookie") sessionToken: String,
        @Body request: CreatePaymentRequest
    ): Response<CreatePaymentResponse>

    @GET(URL_PAYMENT_PLANS)
    suspend fun getStorePlans(@QueryMap params: HashMap<String, Any>): Response<Envelope<StorePlansResponse>>

    /**
     * Sends no body or query, so the account is identified only by the Cookie header.
     */
    @POST(URL_DELETE_ACCOUNT)
    suspend fun deleteAccount(
        @Header("Cookie") sessionToken: String
    ): Response<DeleteAccountResponse>

    @POST(FORGET_PASSWORD)
    suspend fun forgetPassword(
        @Body params: HashMap<String, Any>
    ): Response<PasswordResetResponse>

    @GET(URL_PAYMENT_STATUS)
    suspend fun getPaymentStatus(
        @Header("Authorization") token: String,
        @QueryMap params: HashMap<String, Any>
    ): Response<PaymentStatusResponse>

    /**
     * The default is read from URL_RECOMMENDED_LOCATION at each call. An absolute URL replaces the
     * client's base URL for this request.
     */
    @GET
    suspend fun getRecommendedLocations(@Url url: String = URL_RECOMMENDED_LOCATION): Response<RecommendedLocationResponse>

    @GET(URL_ACCOUNT_INFO)
    suspend fun getAccountInfo(
        @QueryMap params: HashMap<String, Any>
    ): Response<AccountInfo>

    /**
     * Uses the same full-URL override as getRecommendedLocations. The body comes first so the URL
     * can keep its default.
     */
    @POST
    suspend fun checkAppVersion(@Body request: AppVersionRequest, @Url url: String = URL_APP_VERSION): Response<AppVersionResponse>
}
