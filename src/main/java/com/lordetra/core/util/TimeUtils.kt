/*
 * Parses and formats yyyy-MM-dd strings in English: formatDate joins the day with its ordinal
 * suffix, the full month name from getMonth and the year, and returns an empty string if any step
 * throws.
 */
package com.lordetra.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val DATE_FORMAT = "yyyy-MM-dd"

fun String.toDate(): Date? {
    return SimpleDateFormat(DATE_FORMAT, Locale.US).parse(this)
}

fun String.formatDate(): String {
    var result = ""
    try {
        val temp = this.split("-")

        val monthName = getMonth(this)
        val dayNumberSuffix = getDayNumberSuffix(temp[2].toInt())

        result = "${temp[2] + dayNumberSuffix} $monthName, ${temp[0]}"
    } catch (e: Exception) {
    }

    return result
}

@Throws(ParseException::class)
fun getMonth(date: String): String {

    val d = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
    val cal = Calendar.getInstance()
    cal.setTime(d)

    return SimpleDateFormat("MMMM", Locale.ENGLISH).format(cal.getTime())

}

fun getDayNumberSuffix(day: Int): String {
    // 11 to 13 take "th" before the last-digit rule applies, so 12 gives "th" while 22 gives "nd".
    return if (day in 11..13) {
        "th"
    } else when (day % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}
