/*
 * Web-auth reply whose nested Header and Body take the place of the package-level types within it.
 */
package com.lordetra.util.response

data class WebAuthResponse(val body: Body, val header: Header) {
    data class Header(val message: String, val response_code: Int)
    data class Body(val code: String, val status: Int)
}
