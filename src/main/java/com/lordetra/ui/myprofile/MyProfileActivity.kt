package com.lordetra.ui.myprofile

/**
 * Renew-source value for the profile screen; anything matching on "profile" must change with it.
 */
const val EVENT_RENEW_VIA_PROFILE = "profile"
