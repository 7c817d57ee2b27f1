/*
 * Mutable Gson-mapped row holding a title, an optional value, and flags and fields for
 * capitalizing, formatting, an action slug with its title and button visibility, expiry and
 * warning state, account status, trial state and grace period day counts.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

/**
 * Only title and value lack defaults, so Kotlin callers may pass just those two; the other
 * defaults are all false, 0 or null.
 */
class AccountDetailsRowModel(
    @SerializedName("title") var title: String,
    @SerializedName("value") var value: String?,
    @SerializedName("capitalize") var capitalize: Boolean = false,
    @SerializedName("actionSlug") var actionSlug: String? = null,
    @SerializedName("actionTitle") var actionTitle: String? = null,
    @SerializedName("actionButtonVisibility") var actionButtonVisibility: Boolean = false,
    @SerializedName("actionButtonProceedVisibility") var actionButtonProceedVisibility: Boolean = false,
    @SerializedName("formatAble") var formatAble: Boolean = false,
    @SerializedName("expirable") var expirable: Boolean = false,
    @SerializedName("warning") var warning: Boolean = false,
    @SerializedName("accountStatus") var accountStatus: String? = null,
    @SerializedName("gracePeriod") var gracePeriod: Int = 0,
    @SerializedName("gracePeriodRemainingDays") var gracePeriodRemainingDays: Int = 0,
    @SerializedName("containerClickable") var containerClickable: Boolean = false,
    @SerializedName("isTrial") var isTrial: Boolean = false
)
