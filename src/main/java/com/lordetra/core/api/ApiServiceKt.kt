/*
 * Holds the endpoint paths used by ApiService. The leading slash makes each path resolve from the
 * host root of the Retrofit base URL. Two full URLs instead come from setting, given a key and a
 * fallback.
 */
@file:JvmName("ApiServiceKt")

package com.lordetra.core.api

import com.lordetra.core.util.setting

const val URL_SIGN_UP = "/api/auth/register"

const val URL_LOGIN = "/user/login/v2"

const val URL_ME = "/api/auth/me"

const val URL_SUBSCRIPTION_PLANS = "/api/dynamic-subscription-plans"

const val URL_VALIDATE_INVITATION = "/api/invitations/validate"

const val URL_ZENDESK = "/user/zendeskticket"

const val URL_PUSH_REGISTER = "/push/register/v3"

const val URL_CREATE_FCM_TOKEN = "/user/device/token"

const val URL_PAYMENT_PLANS = "/products/plans"

const val URL_CREATETICKET = "/ticket/create"

const val URL_CREATE_PAYMENT = "/api/payment/create"

const val URL_DELETE_ACCOUNT = "/api/auth/delete-account"

const val FORGET_PASSWORD = "/api/auth/forgot-password"

const val URL_PAYMENT_STATUS = "/api/payment/status"

/**
 * A getter, not a const, so every read calls setting again and a changed value takes effect on the
 * next request.
 */
val URL_RECOMMENDED_LOCATION get() = setting("LORDETRA_RECOMMENDED_LOCATION_URL", "https://config-host.example/config/recommendedlocation.json")

const val URL_ACCOUNT_INFO = "/api/vpn/password"

val URL_APP_VERSION get() = setting("LORDETRA_APP_VERSION_URL", "http://203.0.113.10:3001/api/app/version/check")
