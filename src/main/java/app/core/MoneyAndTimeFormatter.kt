/*
 * Converts byte, second and SMS counts into UsageAmount values and money amounts into
 * locale-formatted currency text. The top-level extensions do the unit arithmetic with binary
 * multiples (2^20, 2^30) and hand rounding to round; MoneyAndTimeFormatter mostly forwards to them
 * and owns the currency formatting. Its locale comes from LocaleController once that is
 * initialized, otherwise from the device default, so the same amount can format differently before
 * and after.
 */
package app.core

import app.util.RoundingDirection
import app.util.round
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.pow
import locale.LocaleController

/**
 * Keeps only digits, dots and commas; every other character, the currency symbol and spacing
 * included, is removed when keepCurrencySymbol is false.
 */
private val NON_NUMERIC_REGEX = "[^0123456789.,]".toRegex()

private val EURO = Currency.getInstance("EUR")

private val defaultTimeZone = TimeZone.getDefault()

private val madridTimeZone = TimeZone.getTimeZone("Europe/Madrid")

/**
 * 1 TB: data allowances from here up are shown as unlimited.
 */
private const val UNLIMITED_BYTES = 1L shl 40

/**
 * Divides by 60 before rounding, so 150.0 seconds gives 2.5 minutes, which round then settles by
 * direction and decimals.
 */
fun Double.secondsToMinutes(rounding: RoundingDirection? = null, decimals: Int = 0) =
    (this / 60).round(rounding, decimals)

/**
 * toLong drops any fraction left after round.
 */
fun Long.secondsToMinutesLong(rounding: RoundingDirection? = null, decimals: Int = 0) =
    this.toDouble().secondsToMinutes(rounding, decimals).toLong()

fun Long.usageInMinutes(rounding: RoundingDirection? = null) =
    UsageAmount(this.toDouble().secondsToMinutes(rounding), UsageAmount.DataUnit.MIN)

fun Long.usageInSeconds() =
    UsageAmount(this, UsageAmount.DataUnit.SEC)

fun Long.usageInSms() =
    UsageAmount(this, UsageAmount.DataUnit.SMS)

/**
 * Goes through bytesToGigabytes with its default rounding and no decimals before comparing with 1.
 */
val Long.isAtLeastOneGigabyte: Boolean
    get() = bytesToGigabytes() >= 1

/**
 * Binary gigabytes: 1,610,612,736 bytes / 2^30 = 1.5 before rounding.
 */
fun Long.bytesToGigabytes(rounding: RoundingDirection? = null, decimals: Int = 0) =
    (this / 2.0.pow(30)).round(rounding, decimals)

fun Long.bytesToMegabytes(rounding: RoundingDirection? = null, decimals: Int = 0) =
    (this / 2.0.pow(20)).round(rounding, decimals)

/**
 * Keeps two decimals, unlike the bytesToGigabytes default of none.
 */
fun Long.usageInGigabytes(rounding: RoundingDirection? = null) =
    UsageAmount(this.bytesToGigabytes(rounding, decimals = 2), UsageAmount.DataUnit.GB)

fun Long.usageInMegabytes(rounding: RoundingDirection? = null) =
    UsageAmount(this.bytesToMegabytes(rounding, decimals = 2), UsageAmount.DataUnit.MB)

/**
 * Any exception from parse, such as text not matching the pattern, becomes the current time when
 * fallbackToNow is set, otherwise null.
 */
fun SimpleDateFormat.parseDateOrNull(string: String?, fallbackToNow: Boolean): Date? = runCatching { parse(string) }.getOrElse {
    if (fallbackToNow) {
        Date()
    } else {
        null
    }
}

/**
 * 1.5 GB * 2^30 = 1,610,612,736 bytes; toLong drops any fraction round leaves.
 */
fun Double.gigabytesToBytes(rounding: RoundingDirection? = null, decimals: Int = 0) =
    (this * 2.0.pow(30)).round(rounding, decimals).toLong()
/**
 * Widens to Long, then Double, and converts with default rounding and no decimals.
 */
fun Int.gigabytesToBytesFromInt() = this.toLong().gigabytesToBytesFromLong()
fun Long.gigabytesToBytesFromLong() = this.toDouble().gigabytesToBytes()
fun Double.megabytesToBytes(rounding: RoundingDirection? = null, decimals: Int = 0) =
    (this * 2.0.pow(20)).round(rounding, decimals).toLong()
fun Int.megabytesToBytesFromInt() = this.toLong().megabytesToBytesFromLong()
fun Long.megabytesToBytesFromLong() = this.toDouble().megabytesToBytes()
fun Double.minutesToSeconds(rounding: RoundingDirection? = null, decimals: Int = 0) =
    (this * 60).round(rounding, decimals)
fun Int.minutesToSecondsFromInt() = this.toLong().minutesToSecondsFromLong()
fun Long.minutesToSecondsFromLong() = this.toDouble().minutesToSeconds().toLong()
/**
 * Splits seconds into h, min and s: 3,725 gives "1 h 2 min 5 s", 3,605 gives "1 h 0 min 5 s", 45
 * gives "45 s". Hours wrap at 24, so whole days are not shown.
 */
fun Long.formatDuration(): String {
    val seconds = this % 60
    val minutes = (this / 60) % 60
    val hours = (this / 3600) % 24
    val formatted = ArrayList<String>()
    if (hours > 0)
        formatted.add("$hours h")
    if (hours > 0 || minutes > 0)
        formatted.add("$minutes min")

    formatted.add("$seconds s")

    return formatted.joinToString(" ")
}

/**
 * The app's money, data and time formatting, in the user's chosen locale.
 */
object MoneyAndTimeFormatter {

    val MADRID_TIMEZONE: TimeZone = madridTimeZone

    @get:JvmName("euroCurrency")
    val euro: Currency get() = EURO

    @get:JvmName("currentLocale")
    val locale: Locale get() = getLocale()

    fun getEuro() = EURO

    fun getCurrency(): Currency = EURO

    fun defaultCurrency(): Currency = EURO

    fun appLocale(): Locale = getLocale()

    fun getLocale(): Locale {
        return if (LocaleController.isInitialized()) LocaleController.getInstance().getCurrentLocale()
        else Locale.getDefault()
    }

    fun getMadridTimeZone() = madridTimeZone

    fun formatSms(amount: Long) = amount.usageInSms()

    /**
     * Seconds shown as minutes, rounded in the given direction.
     */
    fun formatSeconds(seconds: Long, rounding: RoundingDirection? = null) = seconds.usageInMinutes(rounding)

    fun formatSecondsExact(seconds: Long) = seconds.usageInSeconds()

    fun formatMegabytes(bytes: Long, rounding: RoundingDirection? = null) = bytes.usageInMegabytes(rounding)

    /**
     * Divides by 2^10, so 1,024 bytes is 1 KB.
     */
    fun formatKilobytes(bytes: Long, rounding: RoundingDirection? = null) =
        UsageAmount((bytes / 2.0.pow(10)).round(rounding, 2), UsageAmount.DataUnit.KB)

    fun toMegabytes(bytes: Long) = bytes.usageInMegabytes()

    fun bytesToGigabytes(bytes: Long) = bytes.bytesToGigabytes()

    fun bytesToMegabytes(bytes: Long) = bytes.bytesToMegabytes()

    fun isGigabytes(bytes: Long) = bytes.isAtLeastOneGigabyte

    /**
     * An allowance of UNLIMITED_BYTES or more stands for an unlimited data plan.
     */
    fun isUnlimited(bytes: Long) = bytes >= UNLIMITED_BYTES

    /**
     * The amount with its locale's grouping and decimals but without the currency symbol.
     */
    fun getMoneyText(amount: BigDecimal, currency: Currency = EURO): String =
        formatCurrency(amount, currency, keepCurrencySymbol = false)

    /**
     * Keeps the symbol and the locale's default decimals; the currency defaults to euro.
     */
    fun formatMoney(amount: BigDecimal, currency: Currency = EURO): String = formatCurrency(amount, currency)

    /**
     * Fixes four fraction digits, so 2.5 prints with four decimals in the locale's notation;
     * decimals false, or dropEmptyDecimals with a whole value, prints none.
     */
    fun formatFloatCurrency(value: Float, currency: Currency, decimals: Boolean = true, dropEmptyDecimals: Boolean = false, keepCurrencySymbol: Boolean = true): String {
        val numberFormatter = NumberFormat.getCurrencyInstance(getLocale())
        numberFormatter.maximumFractionDigits  = 4
        numberFormatter.minimumFractionDigits  = 4
        if (!decimals || (dropEmptyDecimals && value % 1f == 0f)) {
            // Setting the maximum below the current minimum of 4 lowers the minimum too, per
            // NumberFormat, so no decimals remain.
            numberFormatter.maximumFractionDigits = 0
        }

        numberFormatter.currency = currency

        val formattedPrice = numberFormatter.format(value)
        return if (keepCurrencySymbol) formattedPrice else formattedPrice.replace(NON_NUMERIC_REGEX, "")
    }

    /**
     * Without forcedDecimals the locale's currency pattern sets the digits and NumberFormat's
     * default HALF_EVEN rounding applies; forcedDecimals fixes the count and rounds HALF_UP, so
     * 1.005 with 2 gives 1.01.
     */
    fun formatCurrency(amount: BigDecimal, currency: Currency, locale: Locale = getLocale(), decimals: Boolean = true, dropEmptyDecimals: Boolean = false, keepCurrencySymbol: Boolean = true, forcedDecimals : Int? = null): String {
        val numberFormatter = NumberFormat.getCurrencyInstance(locale)

        if (forcedDecimals != null) {
            numberFormatter.roundingMode = RoundingMode.HALF_UP
            numberFormatter.maximumFractionDigits = forcedDecimals
            numberFormatter.minimumFractionDigits = forcedDecimals
        }

        // 12.00 has remainder 0.00 with signum 0, so dropEmptyDecimals prints it as 12; this also
        // overrides forcedDecimals.
        if (!decimals
            || (dropEmptyDecimals && amount.remainder(BigDecimal.ONE).signum() == 0)) {
            numberFormatter.maximumFractionDigits = 0
        }

        numberFormatter.currency = currency

        val formattedPrice = numberFormatter.format(amount)
        return if (keepCurrencySymbol) formattedPrice else formattedPrice.replace(NON_NUMERIC_REGEX, "")
    }
}
