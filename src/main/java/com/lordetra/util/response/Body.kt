/*
 * Payload that carries a hash, a numeric OTP code and a URL.
 */
package com.lordetra.util.response

data class Body(val hash: String, val otp_code: Int, val url: String)
