/*
 * Path slugs for renewal and payment-info links, kept as compile-time constants.
 */
package com.lordetra.util

const val SLUG_RENEW = "renew"
const val SLUG_UPDATE_PAYMENT_INFO = "update-payment-info"
