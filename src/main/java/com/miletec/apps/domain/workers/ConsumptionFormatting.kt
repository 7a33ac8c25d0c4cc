package com.miletec.apps.domain.workers

import app.core.MoneyAndTimeFormatter
import app.core.bytesToGigabytes
import app.core.bytesToMegabytes
import app.core.secondsToMinutesLong
import app.util.RoundingDirection
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

// How the consumption threshold notifications write the amount a user has reached.

private const val BYTES_IN_GIGABYTE = 1L shl 30

/** A data amount of one gigabyte or more is written in GB, a smaller one in MB. */
internal fun Long.isGigabyteRange(): Boolean = this >= BYTES_IN_GIGABYTE

internal fun Long.toGigabytes(): Double = bytesToGigabytes(decimals = 2)

internal fun Long.toMegabytes(): Double = bytesToMegabytes(decimals = 2)

/** Seconds of calls as minutes, rounded in the given direction. */
internal fun Long.toMinutes(rounding: RoundingDirection): Long = secondsToMinutesLong(rounding)

/** The locale money amounts are written in. */
internal fun currencyLocale(): Locale = MoneyAndTimeFormatter.getLocale()

/** The amount in euros, with at most the given decimals. */
internal fun BigDecimal.formatCurrency(locale: Locale, maximumFractionDigits: Int): String =
    NumberFormat.getCurrencyInstance(locale).apply {
        currency = Currency.getInstance("EUR")
        this.maximumFractionDigits = maximumFractionDigits
    }.format(this)
