/*
 * Checks whether a version name of the form year.week, with an optional v, matches the current
 * week, counting weeks from Monday with four-day first weeks.
 */
package app.core

import app.util.toCalendar
import java.util.Calendar
import java.util.Date

fun matchesWeekVersion(versionName: String, currentDate: Date): Boolean {
    val versionTokens = versionName.split(".")
    // A name without a dot, or with non-numeric parts, throws from the index or toInt.
    val versionYear = versionTokens[0].replace("v", "").toInt()
    val versionWeek = versionTokens[1].toInt()

    val appCalendar = currentDate.toCalendar()
    appCalendar.minimalDaysInFirstWeek = 4
    appCalendar.firstDayOfWeek = Calendar.MONDAY
    val currentWeek = appCalendar[Calendar.WEEK_OF_YEAR]

    // weekYear % 100 compares only the last two digits, so week year 2024 matches 24.
    return versionYear == appCalendar.weekYear % 100 && versionWeek == currentWeek
}
