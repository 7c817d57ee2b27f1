/*
 * Access-token API reply: the header carries a status code and message, and the body carries the
 * code.
 */
package com.lordetra.core.model

data class GetAccessTokenApiResponse(
    val header: Header,
    val body: Body
) {
    data class Header(
        val response_code: Int,
        val message: String
    )

    data class Body(
        val code: String
    )
}
