/*
 * Access-token reply whose nested Header and Body take the place of the package-level types.
 */
package com.lordetra.util.response

data class GetAccessTokenApiResponse(val header: Header, val body: Body) {
    data class Header(val response_code: Int, val message: String)
    data class Body(val code: String)
}
