/*
 * String helpers for tracked URLs, underlined text and splitting on spaces. addLinkTracking
 * appends locale, version, platform, UTM and theme parameters, chosen from the device type and
 * build values.
 */
package com.lordetra.util.extensions

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.lordetra.BuildConfig
import com.lordetra.core.util.DeviceUtil
import com.lordetra.util.isAmazonTVDevice
import java.util.Locale

fun String.addLinkTracking(
    context: Context,
    isFirstParam: Boolean = true,
    isNightMode: Boolean = false
): String {
    val langCode = "locale=${Locale.getDefault()}"
    val version = "&version=${BuildConfig.VERSION_NAME}"
    val platform = if (DeviceUtil.isAndroidTVDevice(context)) "&platform=android-tv" else "&platform=android"

    val utmMedium = "&utm_medium=apps"

    // Amazon is reported only when DeviceUtil treats the device as a TV and isAmazonTVDevice also
    // returns true. Every other device reports android.
    val utmSource = when(DeviceUtil.isAndroidTVDevice(context)) {
        false -> "&utm_source=android"
        true -> {
            if (isAmazonTVDevice(context)) {
                "&utm_source=amazon"
            } else {
                "&utm_source=android"
            }
        }
    }

    val utmCampaign = "&utm_campaign=${BuildConfig.VERSION_NAME}"
    val theme = "&theme=${if (isNightMode) "dark" else "light"}"

    // A '?' starts the query only when the string contains none and isFirstParam is true. For
    // example, "page" gives "page?locale=...", while "page?a=1" gives "page?a=1&locale=...".
    return this + (if (this.contains("?") || !isFirstParam) "&" else "?") + langCode + version + platform + utmMedium + utmSource + utmCampaign + theme
}

fun String.underLine(): SpannableString {
    val content = SpannableString(this)
    content.setSpan(UnderlineSpan(), 0, length, 0)

    return content
}

/**
 * A null string gives two empty strings. split keeps empty parts, so "a  b" yields ["a", "", "b"].
 */
fun String?.splitBySpace(): List<String> {
    return if (this != null) {
        this.split(" ")
    } else {
        listOf("", "")
    }
}
