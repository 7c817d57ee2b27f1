package com.lordetra.core.util

import com.lordetra.btc_base.BuildConfig

/**
 * Base URL of the login and registration API; the setting LORDETRA_BASE_URL replaces the built-in
 * host.
 */
val BASE_URL: String get() = setting("LORDETRA_BASE_URL", BuildConfig.BASE_URL)

// Pages opened in the in-app browser; the _CH variants are the Chinese ones, for language "zh".
const val PRIVACY_POLICY_URL = "https://www.example.com/privacy-policy"
const val PRIVACY_POLICY_URL_CH = "https://www.example.com/zh/privacy-policy"
const val TERMS_OF_SERVICE_URL = "https://www.example.com/terms-of-service"
const val TERMS_OF_SERVICE_URL_CH = "https://www.example.com/zh/terms-of-service"
const val REFUND_POLICY_URL = "https://www.example.com/refund-policy"
const val REFUND_POLICY_URL_CH = "https://www.example.com/zh/refund-policy"
const val SUPPORT_CENTER_URL = "https://www.example.com/support"
const val SUPPORT_CENTER_URL_CH = "https://www.example.com/zh/support"
