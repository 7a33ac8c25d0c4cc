package app.util

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow

/**
 * Round a floating point number and return it as a String
 *
 * @receiver number to be rounded
 * @param decimals optional number of decimals to return if the rounded number is not an integral
 * @return number as String
 */
fun Double.formatToDecimalString(
    locale: Locale,
    decimals: Int = 2
): String {
    // A whole value prints with no decimals: 2.0 gives "2", while 2.5 with decimals 2 gives
    // "2.50", or "2,50" in a comma locale. Values beyond Int range fail this check and keep their
    // decimals.
    return if (this.toInt().toDouble() == this) {
        String.format(locale, "%.0f", this)
    } else {
        val pattern = "%.${decimals}f"
        String.format(
            locale,
            pattern,
            this
        )
    }
}

/**
 * Rounds to [decimals] places in the given direction; a null direction leaves the value unchanged.
 */
fun Double.round(rounding: RoundingDirection?, decimals: Int): Double {
    // With decimals 2, 1.239 floors to 1.23 and ceils to 1.24. FLOOR moves toward negative
    // infinity, so -1.231 gives -1.24.
    return when (rounding) {
        RoundingDirection.FLOOR -> {
            val multiplier = 10.0.pow(decimals.toDouble())
            floor(this * multiplier) / multiplier
        }
        RoundingDirection.CEIL -> {
            val multiplier = 10.0.pow(decimals.toDouble())
            ceil(this * multiplier) / multiplier
        }
        null -> {
            this
        }
    }
}
