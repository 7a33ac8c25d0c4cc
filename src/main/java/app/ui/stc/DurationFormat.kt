package app.ui.stc

import app.core.UsageAmount
import app.core.isAtLeastOneGigabyte
import app.core.secondsToMinutes
import app.core.usageInGigabytes
import app.core.usageInMegabytes

/**
 * Bytes in megabytes under one gigabyte, else in gigabytes.
 */
fun Long.formatAdaptive(): UsageAmount {
    return if (!isAtLeastOneGigabyte) usageInMegabytes() else usageInGigabytes()
}

/**
 * Seconds labelled as minutes, whatever their number.
 */
fun Long.formatCompactUnit(): UsageAmount {
    return UsageAmount(toDouble().secondsToMinutes(), UsageAmount.DataUnit.MIN)
}

fun Long.formatCompact(): UsageAmount {
    return formatCompactUnit()
}

fun Long.formatFull(): UsageAmount {
    return formatAdaptive()
}
