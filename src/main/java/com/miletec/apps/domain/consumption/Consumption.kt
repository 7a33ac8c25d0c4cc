/*
 * Models one product's quota and usage over a date range, read from JSON through a Moshi-generated
 * adapter. Status flags compare usage plus optional shared usage against the amount, and an amount
 * of UNLIMITED_AMOUNT counts as unlimited. The deprecated display properties turn raw values into
 * UsageAmount. They pick gigabytes, megabytes or minutes by consumption type and size. Amounts and
 * usage round up, while remaining values round down.
 */
package com.miletec.apps.domain.consumption

import androidx.annotation.Keep
import app.core.UsageAmount
import app.core.isAtLeastOneGigabyte
import app.core.usageInGigabytes
import app.core.usageInMegabytes
import app.core.usageInMinutes
import app.util.RoundingDirection
import app.util.daysInclusive
import com.squareup.moshi.JsonClass
import java.util.Date

@Keep
@JsonClass(generateAdapter = true)
data class Consumption(
    val productId: String,
    val type: Type,
    val amount: Long,
    val usage: Long,
    val usageType: UsageType,
    val fromDate: Date,
    val toDate: Date,
    val sharedUsage: Long? = null
) {
    /**
     * MOBILE_DATA selects gigabyte or megabyte units in the display properties, and every other
     * type is shown in minutes.
     */
    @Keep
    enum class Type {
        MOBILE_DATA,
        MOBILE_CALL,
        LANDLINE_TO_MOBILE,
        LANDLINE_TO_LANDLINE
    }

    @Keep
    enum class UsageType {
        KNOWN,
        UNKNOWN
    }

    /**
     * Leftover quota after own and shared usage, clamped at zero so overuse reads as 0. For
     * example, amount 1000, usage 700 and shared 400 give -100, which is stored as 0. Because it
     * is marked transient, the JSON adapter skips it.
     */
    @Transient
    private val remainingValue: Long = (amount - usage - (sharedUsage ?: 0L)).coerceAtLeast(0)

    val daysRemaining
        get(): Int {
            // Counts from today to toDate, today and toDate's day included.
            return Date().daysInclusive(toDate)
        }

    /**
     * A zero amount means no plan, which is distinct from the unlimited sentinel.
     */
    val isNoPlan
        get() = amount == 0L

    val isUnlimited
        get() = amount == UNLIMITED_AMOUNT

    /**
     * The comparison is strict, so amount 100 with usage 60 and shared 40 totals exactly 100 and
     * is not out of plan.
     */
    val isOutOfPlan
        get() = usage + (sharedUsage ?: 0L) > amount

    /**
     * True when combined usage falls inside the closed range from 90% of amount up to amount. With
     * amount 1000 the range is 900.0..1000.0, so usage 850 plus shared 60 (910) matches, but 1001
     * does not.
     */
    val isAboutToFinish
        get() = (amount * FINISH_PERCENTAGE..amount.toDouble()).contains(usage + (sharedUsage?.toDouble() ?: 0.0))

    private val isDataConsumption
        get() = type == Type.MOBILE_DATA

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Get the amount from the new LineConsumption classes",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("NewLineConsumption.formatAmount()")
    )
    /**
     * Data amounts of at least one gigabyte show in gigabytes and smaller ones in megabytes, while
     * call types show minutes.
     */
    val displayAmount: UsageAmount
        get() = if (isDataConsumption) {
            if (amount.isAtLeastOneGigabyte)
                amount.usageInGigabytes(RoundingDirection.CEIL)
            else
                amount.usageInMegabytes(RoundingDirection.CEIL)
        } else {
            amount.usageInMinutes(RoundingDirection.CEIL)
        }

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Get the usage amount from the new LineConsumption classes",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("NewLineConsumption.formatUsageAmount()")
    )
    val displayUsage: UsageAmount
        get() = if (isDataConsumption) {
            // Usage shows in gigabytes only when the plan is unlimited or at least one gigabyte
            // and the usage itself converts to at least 0.1 gigabytes. Otherwise it stays in
            // megabytes.
            if ((amount == UNLIMITED_AMOUNT || amount.isAtLeastOneGigabyte) && usage.usageInGigabytes().value >= 0.1) {
                usage.usageInGigabytes(RoundingDirection.CEIL)
            } else {
                usage.usageInMegabytes(RoundingDirection.CEIL)
            }
        } else {
            usage.usageInMinutes(RoundingDirection.CEIL)
        }

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Get the shared usage amount from the new LineConsumption classes",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("NewLineConsumption.formatSharedUsage()")
    )
    /**
     * Null without shared usage. Otherwise the unit depends only on the size of the shared amount,
     * whatever the consumption type.
     */
    val displaySharedUsage : UsageAmount?
        get() = if (sharedUsage != null) {
            if (sharedUsage.isAtLeastOneGigabyte) {
                sharedUsage.usageInGigabytes(RoundingDirection.CEIL)
            } else {
                sharedUsage.usageInMegabytes(RoundingDirection.CEIL)
            }
        } else {
            null
        }

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Get the remaining amount from the new LineConsumption classes",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("NewLineConsumption.formatRemaining()")
    )
    val remaining: UsageAmount
        get() = if (isDataConsumption) {
            // Uses the same unit rule as displayUsage but works on the clamped remainingValue and
            // rounds down.
            if ((amount == UNLIMITED_AMOUNT || amount.isAtLeastOneGigabyte) && remainingValue.usageInGigabytes().value >= 0.1) {
                remainingValue.usageInGigabytes(RoundingDirection.FLOOR)
            } else {
                remainingValue.usageInMegabytes(RoundingDirection.FLOOR)
            }
        } else {
            remainingValue.usageInMinutes(RoundingDirection.FLOOR)
        }

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "Get the out of plan usage amount from the new LineConsumption classes",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("NewLineConsumption.formatOutOfPlanUsage()")
    )
    fun getOutUsage(): UsageAmount {
        // The excess is usage minus amount and leaves out sharedUsage, unlike isOutOfPlan. For
        // example, amount 1000 and usage 1300 give 300.
        val remaining = usage - amount
        return if (isDataConsumption) {
            if (remaining.isAtLeastOneGigabyte)
                remaining.usageInGigabytes(RoundingDirection.CEIL)
            else
                remaining.usageInMegabytes(RoundingDirection.CEIL)
        } else {
            remaining.usageInMinutes(RoundingDirection.CEIL)
        }
    }

    companion object {
        /**
         * Sentinel amount tested by isUnlimited and by the gigabyte checks in displayUsage and
         * remaining.
         */
        const val UNLIMITED_AMOUNT = -1L
        const val UNKNOWN_USAGE = -1L
        /**
         * Fraction of amount where the isAboutToFinish range starts.
         */
        private const val FINISH_PERCENTAGE = 0.9
    }

}
