/*
 * Extends java.util.Date with arithmetic, field access, day counts and formatting. The arithmetic
 * and field helpers copy the date into a fresh default-zone Calendar, change or read fields, and
 * return a new Date, leaving the receiver untouched. The day counts divide millisecond differences
 * by a fixed 24-hour day and differ only in how they round. The formatters build a new
 * SimpleDateFormat on each call and default to MoneyAndTimeFormatter's locale and the Madrid zone.
 * Several of them let getBestPattern localize a skeleton.
 */
package app.util

import android.text.format.DateFormat
import android.text.format.DateUtils
import app.core.MoneyAndTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

/**
 * MinDateProvider is itself a () -> Date, so it serves as the lazy initializer; the Date is built
 * on first read and then reused.
 */
private val minDate: Date by lazy(MinDateProvider)

val maxDate: Date by lazy(MaxDateProvider)

fun Date.addDays(countDays: Int): Date {
    val clone = Calendar.getInstance()
    clone.time = this
    // DAY_OF_YEAR addition carries across months and years: Dec 31 plus 1 gives Jan 1 of the next
    // year.
    clone.add(Calendar.DAY_OF_YEAR, countDays)
    return clone.time
}

fun Date.subtractDays(countDays: Int): Date {
    val clone = Calendar.getInstance()
    clone.time = this
    clone.add(Calendar.DAY_OF_YEAR, -countDays)
    return clone.time
}

fun Date.addMonths(countMonths: Int): Date {
    val clone = Calendar.getInstance()
    clone.time = this
    // Calendar.add clamps the day to the target month: Jan 31 plus one month gives Feb 28, or Feb
    // 29 in a leap year.
    clone.add(Calendar.MONTH, countMonths)
    return clone.time
}

fun Date.subtractMonths(countMonths: Int): Date {
    val clone = Calendar.getInstance()
    clone.time = this
    clone.add(Calendar.MONTH, -countMonths)
    return clone.time
}

/**
 * month is zero-based (0 is January) and null keeps a field. The lenient Calendar resolves fields
 * only when time is read, so withDate(month = 1) on Jan 31 asks for Feb 31 and yields Mar 3 in a
 * non-leap year.
 */
fun Date.withDate(
    year: Int? = null,
    month: Int? = null,
    dayOfMonth: Int? = null
): Date {
    val clone = Calendar.getInstance()
    clone.time = this

    if (year != null) clone.set(Calendar.YEAR, year)
    if (month != null) clone.set(Calendar.MONTH, month)
    if (dayOfMonth != null) clone.set(Calendar.DAY_OF_MONTH, dayOfMonth)

    return clone.time
}

/**
 * All arguments are required, but null keeps that field; withTime(0, 0, 0, 0) gives the start of
 * the same default-zone day.
 */
fun Date.withTime(
    hourOfDay: Int?,
    minute: Int?,
    second: Int?,
    millis: Int?
): Date {
    val clone = Calendar.getInstance()
    clone.time = this

    if (hourOfDay != null) clone.set(Calendar.HOUR_OF_DAY, hourOfDay)
    if (minute != null) clone.set(Calendar.MINUTE, minute)
    if (second != null) clone.set(Calendar.SECOND, second)
    if (millis != null) clone.set(Calendar.MILLISECOND, millis)

    return clone.time
}

fun Date.getYear(): Int {
    val clone = Calendar.getInstance()
    clone.time = this

    return clone.get(Calendar.YEAR)
}

fun Date.getMonth(): Int {
    val clone = Calendar.getInstance()
    clone.time = this

    return clone.get(Calendar.MONTH)
}

fun Date.getDayOfMonth(): Int {
    val clone = Calendar.getInstance()
    clone.time = this

    return clone.get(Calendar.DAY_OF_MONTH)
}

/**
 * Returns the number of full days between this date and
 * another date.
 */
fun Date.daysBetween(anotherDate: Date): Int {
    // abs makes argument order irrelevant and floor drops partial days: 47 hours apart gives 1.
    // Because the day is a fixed 24 hours, the 23 hours across a spring-forward night give 0.
    val diff = abs(anotherDate.time - this.time)
    val msInDay = TimeUnit.DAYS.toMillis(1)
    return floor(diff.toDouble() / msInDay).toInt()
}

/**
 * Returns the number of days until another date, rounded up.
 */
fun Date.daysUntil(anotherDate: Date): Int {
     // The result is signed and rounded up: 25 hours ahead gives 2, 1 ms ahead gives 1, the same
     // instant gives 0, and 25 hours back gives -1.
     val diff = (anotherDate.time - this.time).toDouble()
     val msInDay = TimeUnit.DAYS.toMillis(1)
     return ceil(diff / msInDay).toInt()
}

/**
 * Returns the difference between 2 dates in days, assuming that
 * the diff covers all hours shown in the date (00:01 in one day
 * will be one day from a date that shows 23:59).
 */
fun Date.daysInclusive(anotherDate: Date): Int {
     // Only hour and minute are reset, so seconds and milliseconds carry over from each input.
     // Trace: day 1 23:59 to day 2 00:01 becomes day 1 00:00 to day 2 23:59, which is 47h59m and
     // rounds up to 2. Both dates on one day give 1, and anotherDate a day earlier gives 0.
     val startDate = Calendar.getInstance().apply {
         timeInMillis = this@daysInclusive.time
         set(Calendar.HOUR_OF_DAY, 0)
         set(Calendar.MINUTE, 0)
     }.time

     val finishDate = Calendar.getInstance().apply {
         timeInMillis = anotherDate.time
         set(Calendar.HOUR_OF_DAY, 23)
         set(Calendar.MINUTE, 59)
     }.time

    val diff = (finishDate.time - startDate.time).toDouble()
    val msInDay = TimeUnit.DAYS.toMillis(1)
    return ceil(diff / msInDay).toInt()
}

private fun getBestPattern(locale: Locale, skeleton: String): String {
    // The platform reorders the skeleton's fields and separators for the locale; on null the
    // skeleton itself is used as a literal pattern.
    return DateFormat.getBestDateTimePattern(locale, skeleton) ?: skeleton
}

fun Date.formatTime(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    // HH:mm is always 24-hour, whatever clock convention the locale uses.
    val simpleDateFormat = SimpleDateFormat("HH:mm", locale).apply {
        this.timeZone = timeZone
    }
    return simpleDateFormat.format(this)
}

/**
 * Example: "mayo 2022"
 */
fun Date.formatMonthYear(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    val simpleDateFormat = SimpleDateFormat("MMMM yyyy", locale).apply {
        this.timeZone = timeZone
    }
    val formattedDate = simpleDateFormat.format(this)
    return formattedDate.capitalizeFirst()
}

/**
 * Month name: "octubre"
 */
fun Date.formatMonthName(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    // The pattern is localized via getBestPattern but, unlike formatMonthNameCapitalized, the
    // result does not pass through capitalizeFirst.
    val pattern = getBestPattern(locale, "MMMM")
    val simpleDateFormat = SimpleDateFormat(pattern, locale).apply {
        this.timeZone = timeZone
    }
    return simpleDateFormat.format(this)
}

/**
 * Capitalized month name: "Octubre"
 */
fun Date.formatMonthNameCapitalized(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    val simpleDateFormat = SimpleDateFormat("MMMM", locale).apply {
        this.timeZone = timeZone
    }
    val formattedDate = simpleDateFormat.format(this)
    return formattedDate.capitalizeFirst()
}

/**
 * Short month name: "Oct"
 */
fun Date.formatMonthAbbrev(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE,
    length: Int = 3
): String {
    val monthName = this
        .formatMonthNameCapitalized(locale = locale, timeZone = timeZone)

    // Cuts the full month name rather than using the locale's abbreviation; length 0 gives an
    // empty string, and a length beyond the name throws IndexOutOfBoundsException.
    return monthName.slice(0 until length)
}

/**
 * Short-year representation: '22'.
 */
fun Date.formatYearShort(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    // yy keeps the last two digits of the year: 2022 gives 22.
    val simpleDateFormat = SimpleDateFormat("yy", locale).apply {
        this.timeZone = timeZone
    }
    return simpleDateFormat.format(this)
}

/**
 * Day of month, without date separators: "01" should be "01" in all locales.
 */
fun Date.formatDayOfMonth(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    val pattern = getBestPattern(locale, "dd")
    val simpleDateFormat = SimpleDateFormat(pattern, locale).apply {
        this.timeZone = timeZone
    }
    return simpleDateFormat.format(this)
}

/**
 * Example: "11/05/2022". Date
 * parts order depends on locale.
 */
fun Date.formatDateSlashes(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    val pattern = getBestPattern(locale, "dd/MM/yyyy")
    val simpleDateFormat = SimpleDateFormat(pattern, locale).apply {
        this.timeZone = timeZone
    }
    return simpleDateFormat.format(this)
}

/**
 * Cast dates: '01 nov'
 */
fun Date.formatDayMonthShort(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    val pattern = getBestPattern(locale, "dd MMM")
    val simpleDateFormat = SimpleDateFormat(pattern, locale).apply {
        this.timeZone = timeZone
    }
    return simpleDateFormat.format(this)
}

/**
 * Day/month with no text: '01/11'
 */
fun Date.formatDayMonthNumeric(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE
): String {
    val pattern = getBestPattern(locale, "dd/MM")
    val simpleDateFormat = SimpleDateFormat(pattern, locale).apply {
        this.timeZone = timeZone
    }
    return simpleDateFormat.format(this)
}

/**
 * Cast dates: '01 de noviembre de 2022'
 */
fun Date.formatLongDate(
    locale: Locale = MoneyAndTimeFormatter.locale,
    timeZone: TimeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE,
    padDay: Boolean = true
): String {
    // padDay picks the zero-padded dd or the plain d for the day.
    val pattern = getBestPattern(
        locale,
        if (padDay) {
            "dd MMMM yyyy" // 01 noviembre 2022
        } else {
            "d MMMM yyyy" // 4 noviembre 2022
        }
    )
    val simpleDateFormat = SimpleDateFormat(pattern, locale).apply {
        this.timeZone = timeZone
    }
    val formattedDate = simpleDateFormat.format(this)
    return formattedDate.capitalizeFirst()
}

/**
 * DateUtils.isToday uses the device default zone, not the Madrid zone that the formatters default
 * to.
 */
fun Date.isToday() = DateUtils.isToday(this.time)

fun Date.toRange(date: Date): PeriodDuration {
    // The argument goes to between first and the receiver second.
    return PeriodDuration.between(date, this)
}

fun Date.toCalendar(timeZone: TimeZone = TimeZone.getDefault()): Calendar {
    val calendar = Calendar.getInstance(timeZone)
    calendar.time = this
    return calendar
}
