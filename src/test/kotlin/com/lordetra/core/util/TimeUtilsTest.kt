/*
 * Checks String.formatDate, which turns a server "yyyy-MM-dd" date into a two-digit day with an
 * ordinal suffix, the full month name and the year, and returns empty text for input it cannot
 * parse.
 */
package com.lordetra.core.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Expiry dates as the profile screen shows them ("yyyy-MM-dd" from the server). */
@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest {

    @Test
    fun formatsServerDatesWithOrdinalDayAndMonthName() {
        // The day keeps its leading zero ("01st"). The suffix follows the day: 1 gives "st", 12
        // gives "th" and 22 gives "nd".
        assertEquals("01st March, 2025", "2025-03-01".formatDate())
        assertEquals("12th December, 2024", "2024-12-12".formatDate())
        assertEquals("22nd July, 2026", "2026-07-22".formatDate())
    }

    @Test
    fun malformedDateGivesEmptyText() {
        assertEquals("", "not a date".formatDate())
    }
}
