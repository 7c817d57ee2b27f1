/*
 * Response that pairs the package-level Body with the package-level Header.
 */
package com.lordetra.util.response

data class AndroidTvResponse(val body: Body, val header: Header)
