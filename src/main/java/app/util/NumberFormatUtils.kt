/*
 * Formats BigDecimal values with locale-aware fraction settings and truncates values to whole
 * numbers.
 */
package app.util

import app.core.MoneyAndTimeFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

fun BigDecimal.formatFractionDigits(
    minDigits: Int = 2, maxDigits: Int = 2, locale: Locale = MoneyAndTimeFormatter.getLocale(),
): String =
    DecimalFormat.getInstance(locale).apply {
        maximumFractionDigits = maxDigits
        minimumFractionDigits = minDigits
        // With no integer digits allowed, only the fraction is printed. For example, 12.5 formats
        // as ".50".
        maximumIntegerDigits = 0
    }.format(this)

fun BigDecimal.formatHalfUp(
    minDigits: Int = 0, maxDigits: Int = 2, locale: Locale = MoneyAndTimeFormatter.getLocale(),
): String =
    DecimalFormat.getInstance(locale).apply {
        // For example, 2.345 with two digits gives "2.35", and 2.5 with a minimum of 0 gives
        // "2.5".
        roundingMode = RoundingMode.HALF_UP
        maximumFractionDigits = maxDigits
        minimumFractionDigits = minDigits
    }.format(this)

/**
 * toBigInteger truncates toward zero, so -2.7 becomes -2.
 */
fun BigDecimal.toWholeNumber(): BigDecimal =
    this.toBigInteger().toBigDecimal()
