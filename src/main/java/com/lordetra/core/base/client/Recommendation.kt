/*
 * Two recommendation outcomes, each carrying the SessionRating that led to it.
 */
package com.lordetra.core.base.client

sealed class Recommendation {
    data class ReferAFriend(val sessionRating: SessionRating) : Recommendation()
    data class StoreRating(val sessionRating: SessionRating) : Recommendation()
}
