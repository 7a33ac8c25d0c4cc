/*
 * Turns one network spendable into a displayable usage and renders its home-screen texts. create
 * picks one of three variants from the spendable's amount and usage: Unlimited, Included or
 * IncludedWarning. Each variant supplies its colour, its remaining ratio and its detail and
 * description cards. The base class routes the list-item rows to those cards through getAmount and
 * getDays, and shares buildUsageText for the days-left line. Each variant's own currentDate
 * overrides the base one, so days left count from the date given to create.
 */
package com.miletec.apps.ui.ralsarex.home.lines.fullprepaid

import android.content.Context
import app.core.UsageAmount
import app.home.fullprepaid.isAccumulatedData
import service.ServiceType
import service.ServiceType.ServiceKind
import richtext.UsageCard
import androidx.compose.ui.graphics.Color
import app.text.AppColors
import app.text.IconSpec
import app.text.TextStyles
import app.usage.ConsumptionUnit
import app.usage.costOf
import app.usage.costOfRemaining
import app.util.daysUntil
import com.miletec.apps.network.balances.NetworkSpendable
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildUsageCard
import es.joimobile.mijoimobile.R
import java.util.Date
import java.util.Locale

/**
 * The fields are open so the data-class variants can override them. startDate and endDate come
 * from the owning plan, not from the spendable.
 */
sealed class SpendableUsage(override val type: ServiceKind, open val startDate: Date, override val endDate: Date, open val currentDate: Date = Date()) : ServiceType {

    /** The colour of the spendable's bar and icon. */
    abstract override val color: Color

    /** The days left, or the empty text when nothing is left. */
    abstract fun getUsageDescription(context: Context): UsageCard

    /**
     * All three variants return an empty card here.
     */
    abstract fun getPlaceholder(context: Context): UsageCard

    /** What is left (or "unlimited"), with the amount emphasised. */
    abstract fun getUsageDetail(context: Context): UsageCard

    /** The amount row of the spendable's list item: its usage detail. */
    override fun getAmount(context: Context): UsageCard = getUsageDetail(context)

    /** The days-left row of the spendable's list item: its usage description. */
    override fun getDays(context: Context): UsageCard = getUsageDescription(context)

    /** What the spendable counts (data, calls or messages), as its list item names it. */
    override fun getName(context: Context): UsageCard = UsageCard(
        context.getString(
            when (type) {
                // Any kind other than data or the two SMS kinds, including every call kind, gets
                // the calls label.
                ServiceKind.DATA -> R.string.line_usage_data
                ServiceKind.SMS, ServiceKind.SMS_ONBRAND -> R.string.line_usage_SMS
                else -> R.string.line_usage_calls
            }
        )
    )

    companion object {

        // The variant depends only on amount and usage. An amount of -1 gives Unlimited. A
        // non-zero amount with less than 90% used gives Included. Anything else, including an
        // amount of 0, gives IncludedWarning. For example, amount 1000 with usage 500 gives ratio
        // 0.5 and Included, while usage 950 gives 0.95 and IncludedWarning.
        fun create(networkSpendable: NetworkSpendable, startDate: Date, endDate: Date, currentDate: Date = Date()): SpendableUsage {

            // isAccumulatedType is read from the raw network type, not from the mapped kind. It
            // only chooses the carry-over wording of the detail text.
            val type = ServiceKind.fromType(networkSpendable.type)
            val isAccumulatedType = networkSpendable.type.isAccumulatedData()
            // The server counts data in bytes, calls in seconds and messages one by one.
            val unit = when (type) {
                ServiceKind.DATA -> ConsumptionUnit.BYTES
                ServiceKind.SMS, ServiceKind.SMS_ONBRAND -> ConsumptionUnit.SMS
                else -> ConsumptionUnit.SECONDS
            }
            // Both values are computed before the branch, so they are also computed for a -1
            // amount, where Unlimited ignores them.
            val total = costOf(unit, networkSpendable.amount)
            val remaining = costOfRemaining(unit, networkSpendable.amount, networkSpendable.usage, null)
            // Despite the name, this is the used fraction. The amount is converted to Double so
            // the division keeps fractions: usage 300 of amount 1000 gives 0.3. For an amount of
            // 0, the amount check below decides first, so this ratio is not read.
            val reminingRatio = (networkSpendable.usage) / (networkSpendable.amount.toDouble())

            // An amount of -1 means unlimited; 90% or more used is shown as a warning
            if (networkSpendable.amount == -1L)
                return Unlimited(
                        type,
                        startDate,
                        endDate,
                        currentDate
                )
            else if ((networkSpendable.amount != 0L) && reminingRatio < 0.9)
                return Included(
                        type,
                        startDate,
                        endDate,
                        currentDate,
                        isAccumulatedType,
                        total,
                        remaining
                )
            else
                return IncludedWarning(
                        type,
                        startDate,
                        endDate,
                        currentDate,
                        isAccumulatedType,
                        total,
                        remaining
                )
        }
    }

    /**
     * Days left come from currentDate.daysUntil(endDate). With no data left, the empty text is
     * shown in the unavailable colour. Otherwise, fewer than one day shows the time-out text, also
     * in the unavailable colour, and one or more days shows the plural string with the count, so 3
     * days passes 3 as both quantity and argument. In every case a single span styles the whole
     * text.
     */
    fun buildUsageText(context: Context, currentDate: Date, endDate: Date, hasData: Boolean): UsageCard {
        var remainingDays = currentDate.daysUntil(endDate)
        if (!hasData) {
            val usageText = context.getString(R.string.home_usage_empty)
            val remainingDesc = buildUsageCard(usageText, listOf(SubstringSpanStyle(
                    usageText,
                    TextStyles.bodyStyle.copy(color = TextStyles.quantityUnavailable.color).toSpanStyle()
            )
            ))
            return remainingDesc
        } else {
            // Below 1 covers a last partial day as well as a bundle whose end date has passed.
            val usageText = if (remainingDays < 1)
                context.resources.getString(R.string.line_time_out_bundle)
            else
                context.resources.getQuantityString(R.plurals.home_usage_expiration_date, remainingDays, remainingDays)

            val remainingDesc = buildUsageCard(usageText, listOf(SubstringSpanStyle(
                    usageText,
                    if (remainingDays < 1) TextStyles.bodyStyle.copy(color = TextStyles.quantityUnavailable.color).toSpanStyle() else TextStyles.bodyStyle.toSpanStyle()
            )
            ))
            return remainingDesc
        }
    }

    /**
     * A limited spendable with less than 90% used, drawn in the normal icon colour. Its ratio is
     * remaining over total, so 2.5 left of 10 gives 0.25.
     */
    data class Included(override val type: ServiceKind, override val startDate: Date, override val endDate: Date, override val currentDate: Date = Date(), val isAccumulatedType: Boolean, val total: UsageAmount, val remaining: UsageAmount) : SpendableUsage(type, startDate, endDate) {

        override val remainingRatio: Float get() = (remaining.value / total.value).toFloat()

        override val color: Color get() = IconSpec.iconColor

        override fun getUsageDescription(context: Context): UsageCard {
            // Once nothing remains, the days line switches to the greyed empty text, even if days
            // are left.
            return buildUsageText(context, currentDate, endDate, remaining.value > 0)
        }

        override fun getPlaceholder(context: Context): UsageCard = UsageCard("")

        override fun getUsageDetail(context: Context): UsageCard {
            // The whole text is in body style and the formatted amount is emphasised. Accumulated
            // types use the carry-over wording.
            val remainingDesc = remaining.format()
            val usageText = if (isAccumulatedType) {
                context.getString(R.string.home_usage_remaining_carryover, remainingDesc)
            } else
                context.getString(R.string.home_usage_remaining, remainingDesc)

            return buildUsageCard(usageText, listOf(SubstringSpanStyle(
                    usageText,
                    TextStyles.bodyStyle.toSpanStyle()
            ), SubstringSpanStyle(
                    remainingDesc,
                    TextStyles.emphasisStyle.toSpanStyle()
            )
            )
            )

        }
    }

    /**
     * A limited spendable with 90% or more used, or with a zero amount, drawn in the warning
     * colour. Its texts are built the same way as Included's.
     */
    data class IncludedWarning(override val type: ServiceKind, override val startDate: Date, override val endDate: Date, override val currentDate: Date = Date(), val isAccumulatedType: Boolean, val total: UsageAmount, val remaining: UsageAmount) : SpendableUsage(type, startDate, endDate) {

        /**
         * When the total is zero, this returns 0 instead of dividing.
         */
        override val remainingRatio: Float get() = if (total.value == 0.0) 0.0F else (remaining.value / total.value).toFloat()

        override val color: Color get() = AppColors.palette.warningColor

        override fun getUsageDescription(context: Context): UsageCard {
            return buildUsageText(context, currentDate, endDate, remaining.value > 0)
        }

        override fun getPlaceholder(context: Context): UsageCard = UsageCard("")

        override fun getUsageDetail(context: Context): UsageCard {
            val remainingDesc = remaining.format()
            val usageText = if (isAccumulatedType) {
                context.getString(R.string.home_usage_remaining_carryover, remainingDesc)
            } else
                context.getString(R.string.home_usage_remaining, remainingDesc)

            return buildUsageCard(usageText, listOf(SubstringSpanStyle(
                    usageText,
                    TextStyles.bodyStyle.toSpanStyle()
            ), SubstringSpanStyle(
                    remainingDesc,
                    TextStyles.emphasisStyle.toSpanStyle()
            )
            )
            )

        }
    }

    /**
     * A spendable with no limit. Its ratio is fixed at 1 so the bar shows full, and its
     * description always takes the has-data path, so only the days left or the time-out text can
     * appear.
     */
    data class Unlimited(override val type: ServiceKind, override val startDate: Date, override val endDate: Date, override val currentDate: Date = Date()) : SpendableUsage(type, startDate, endDate) {

        override val remainingRatio: Float get() = 1.0f

        override val color: Color get() = IconSpec.iconColor

        override fun getUsageDescription(context: Context): UsageCard {
            return buildUsageText(context, currentDate, endDate, true)
        }

        override fun getPlaceholder(context: Context): UsageCard = UsageCard("")

        override fun getUsageDetail(context: Context): UsageCard {
            // Data, the call kinds (including on-brand calls) and the SMS kinds each map to their
            // own service label.
            val unlimitedUsageText = context.getString(when (type) {
                ServiceKind.DATA -> R.string.line_usage_data
                in mutableListOf(ServiceKind.NATIONAL_CALLS, ServiceKind.CALLS_ONBRAND, ServiceKind.INTERNATIONAL_CALLS, ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS) -> R.string.line_usage_calls
                in mutableListOf(ServiceKind.SMS, ServiceKind.SMS_ONBRAND) -> R.string.line_usage_SMS
                else -> 0
            })

            // Formatting with an empty argument gives the label's fixed wording alone, which is
            // then found and uppercased in the full label. For instance, with a pattern of
            // "Unlimited %s", the base is "Unlimited " and "Unlimited data" becomes "UNLIMITED
            // data".
            val unlimitedUsageTextBase =
                    context.getString(R.string.line_usage_unlimited, "")

            val unlimitedUsageTextLabel = context.getString(R.string.line_usage_unlimited, unlimitedUsageText)

            // Uppercase the "unlimited" part of the label, leaving the service name as is
            val styledText = unlimitedUsageTextLabel.replace(
                    unlimitedUsageTextBase,
                    unlimitedUsageTextBase.uppercase(Locale.ROOT)
            )

            // The whole text is emphasised, and the service name also gets a body-style span of
            // its own.
            return buildUsageCard(styledText, listOf(SubstringSpanStyle(
                    styledText,
                    TextStyles.emphasisStyle.toSpanStyle()
            ), SubstringSpanStyle(
                    unlimitedUsageText,
                    TextStyles.bodyStyle.toSpanStyle()
            )
            )
            )

        }
    }
}
