package app.ui.stc

import app.core.UsageAmount
import app.core.formatAmount
import app.core.formatUsageLong
import app.core.formatUsageShort
import app.core.isCompactRange

/**
 * Picks the short or long usage form by this value's isCompactRange.
 */
fun Long.formatAdaptive(): UsageAmount {
    return if (isCompactRange) formatUsageShort() else formatUsageLong()
}

/**
 * Always labels the amount as minutes, whatever its size.
 */
fun Long.formatCompactUnit(): UsageAmount {
    return UsageAmount(formatAmount(), UsageAmount.DataUnit.MIN)
}

fun Long.formatCompact(): UsageAmount {
    return formatCompactUnit()
}

fun Long.formatFull(): UsageAmount {
    return formatAdaptive()
}
