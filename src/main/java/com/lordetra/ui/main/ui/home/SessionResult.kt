/*
 * Tells a session rating apart from session feedback, though both carry a SessionRating.
 */
package com.lordetra.ui.main.ui.home

import com.lordetra.core.base.client.SessionRating

sealed class SessionResult {
    data class UserSessionRating(val rating: SessionRating) : SessionResult()
    data class UserSessionFeedback(val feedback: SessionRating) : SessionResult()
}
