package app.usage

import app.core.MoneyAndTimeFormatter
import app.core.UsageAmount
import app.core.usageInGigabytes
import app.util.RoundingDirection

/**
 * Cost of the span from start to end, rounded up so a partly used unit counts whole. The span is
 * not clamped, so end before start passes a negative amount on.
 */
fun costOfInterval(unitType: ConsumptionUnit, start: Long, end: Long): UsageAmount {
    val amount = end - start
    return when(unitType) {
        ConsumptionUnit.SECONDS -> MoneyAndTimeFormatter.formatSeconds(amount, RoundingDirection.CEIL)
        ConsumptionUnit.SMS -> MoneyAndTimeFormatter.formatSms(amount)
        ConsumptionUnit.BYTES -> dataAmount(amount, RoundingDirection.CEIL)
    }
}

fun costOfRemaining(
    unitType: ConsumptionUnit,
    allowance: Long,
    used: Long,
    additionalHeld: Long?,
): UsageAmount {
    // Held amounts count as already spent, and overspend clamps to 0. E.g. allowance 100, used 70,
    // held 40 gives 0, not -30.
    val remaining = (allowance - used - (additionalHeld ?: 0)).coerceAtLeast(0)
    return when(unitType) {
        // Remaining rounds down where costs round up, so the balance shown never exceeds what is
        // left.
        ConsumptionUnit.SECONDS -> MoneyAndTimeFormatter.formatSeconds(remaining, RoundingDirection.FLOOR)
        ConsumptionUnit.SMS -> MoneyAndTimeFormatter.formatSms(remaining)
        // The allowance, not remaining, decides whether gigabytes apply.
        ConsumptionUnit.BYTES -> dataUsage(allowance, remaining, RoundingDirection.FLOOR)
    }
}

fun costOf(unitType: ConsumptionUnit, amount: Long): UsageAmount {
    return when(unitType) {
        ConsumptionUnit.SECONDS -> MoneyAndTimeFormatter.formatSeconds(amount, RoundingDirection.CEIL)
        ConsumptionUnit.SMS -> MoneyAndTimeFormatter.formatSms(amount)
        ConsumptionUnit.BYTES -> dataAmount(amount, RoundingDirection.CEIL)
    }
}

/**
 * Amount of the next charge; seconds and bytes choose their unit differently from costOf.
 */
fun costOfNext(
    unitType: ConsumptionUnit,
    allowance: Long,
    amount: Long,
): UsageAmount {
    return when(unitType) {
        ConsumptionUnit.SECONDS -> {
            // show the exact amount under one minute
            if (isUnderOneMinute(amount))
                MoneyAndTimeFormatter.formatSecondsExact(amount)
            else
            // round up for general cases
                MoneyAndTimeFormatter.formatSeconds(amount, RoundingDirection.CEIL)
        }
        ConsumptionUnit.SMS -> MoneyAndTimeFormatter.formatSms(amount)
        ConsumptionUnit.BYTES -> dataUsage(allowance, amount, RoundingDirection.CEIL)
    }
}

/**
 * A data amount in gigabytes from one gigabyte up, else in megabytes, as the line's consumption
 * shows its allowance.
 */
private fun dataAmount(bytes: Long, rounding: RoundingDirection): UsageAmount =
    if (MoneyAndTimeFormatter.isGigabytes(bytes)) bytes.usageInGigabytes(rounding)
    else MoneyAndTimeFormatter.formatMegabytes(bytes, rounding)

/**
 * Data used or left of an [allowance]: in gigabytes when the allowance is unlimited or counts in
 * gigabytes and the amount reaches 0.1 GB, else in megabytes, as the line's consumption shows them.
 */
private fun dataUsage(allowance: Long, bytes: Long, rounding: RoundingDirection): UsageAmount =
    if ((allowance == -1L || MoneyAndTimeFormatter.isUnlimited(allowance) || MoneyAndTimeFormatter.isGigabytes(allowance)) &&
        bytes.usageInGigabytes().value >= 0.1
    ) bytes.usageInGigabytes(rounding)
    else MoneyAndTimeFormatter.formatMegabytes(bytes, rounding)

// True when the allowance is -1 or unlimited and the amount reaches 0.1 in megabytes.
fun isBytesNegligible(allowance: Long, amount: Long): Boolean {
    // Both checks must hold: an unlimited allowance, and at least 0.1 after conversion to
    // megabytes. Otherwise callers show kilobytes.
    return (allowance == -1L || MoneyAndTimeFormatter.isUnlimited(allowance)) && MoneyAndTimeFormatter.toMegabytes(amount).value >= 0.1
}

/**
 * Strictly below 60, so exactly 60 takes the rounded path.
 */
fun isUnderOneMinute(amount: Long) = amount < 60
