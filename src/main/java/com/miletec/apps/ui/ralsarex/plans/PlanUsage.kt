/*
 * Models the use of one plan spendable as one of three variants and renders its card texts.
 * PlanUsage.create reads a NetworkSpendable and picks Unlimited for an amount of -1,
 * IncludedWarning for a zero amount or heavy use, and Included otherwise. The base class meets
 * ServiceType by routing color, getAmount, getDays and getName to the variant's validity colour,
 * amount label, main label and empty label. buildPrefixLabel is shared by the amount labels, and
 * the two included variants differ in colour and in how remainingRatio treats a zero total.
 */
package com.miletec.apps.ui.ralsarex.plans

import app.core.UsageAmount
import android.content.Context
import com.miletec.apps.network.balances.NetworkSpendable
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildStyledText
import es.joimobile.mijoimobile.R
import richtext.UsageCard
import service.ServiceType
import service.ServiceType.ServiceKind
import androidx.compose.ui.graphics.Color
import app.home.fullprepaid.isAccumulatedData
import app.text.AppColors
import com.miletec.apps.ui.ralsarex.plans.catalog.unitOf
import app.text.IconSpec
import app.text.TextStyles
import app.usage.ConsumptionUnit
import app.usage.costOf
import app.usage.costOfRemaining
import java.util.Date
import java.util.Locale

/**
 * Usage of a single spendable of a plan.
 */
sealed class PlanUsage(
    override val type: ServiceKind,
    private val startDate: Date,
    override val endDate: Date,
    private val currentDate: Date = Date()
) : ServiceType {

    /** The colour of the validity shown beside the usage. */
    abstract fun getValidityPeriod(): Color

    abstract fun getEmptyLabel(context: Context): UsageCard

    abstract fun getAmountLabel(context: Context): UsageCard

    abstract fun getLabel(context: Context): UsageCard

    override val color: Color
        get() = getValidityPeriod()

    override fun getAmount(context: Context): UsageCard = getAmountLabel(context)

    override fun getDays(context: Context): UsageCard = getLabel(context)

    override fun getName(context: Context): UsageCard = getEmptyLabel(context)

    /**
     * Picks a prefix text by kind and formats it with the amount; kinds without one, and data
     * without withPlus, use the bare amount, and withPlus then adds a leading " + ". The whole
     * label gets body style and the amount gets highlight style, so a non-accumulated data amount
     * such as "5 GB" yields the label "5 GB" with both spans on the same text.
     */
    fun buildPrefixLabel(context: Context, amount: String, withPlus: Boolean): UsageCard {
        val prefixStringRes = when (type) {
            // Data only gets a prefix text when the amount is shown as an addition
            ServiceKind.DATA ->
                if (withPlus) R.string.bundle_pending_or_expired_data_text
                else null

            ServiceKind.NATIONAL_CALLS -> R.string.bundle_pending_or_expired_national_calls_text
            ServiceKind.INTERNATIONAL_CALLS -> R.string.bundle_pending_or_expired_international_calls_text
            ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS -> R.string.bundle_pending_or_expired_national_and_international_calls_text
            ServiceKind.CALLS_ONBRAND -> R.string.bundle_pending_or_expired_onbrand_calls_text
            // SMS_ONBRAND has no entry here and falls through to the bare amount, although
            // Unlimited.getLabel gives it the SMS text.
            ServiceKind.SMS -> R.string.bundle_pending_or_expired_national_SMS_text
            else -> null
        }
        var label = prefixStringRes?.let { context.getString(it, amount) } ?: amount
        if (withPlus) {
            label = " + $label"
        }
        return buildStyledText(
            label,
            listOf(
                SubstringSpanStyle(label, TextStyles.body.toSpanStyle()),
                SubstringSpanStyle(amount, TextStyles.highlight.toSpanStyle())
            )
        )
    }

    /**
     * Chosen for an amount of -1, and its ratio is fixed at full. Its amount label passes an empty
     * amount without a plus, so data shows an empty label and the call and SMS kinds show their
     * prefix text filled with nothing.
     */
    data class Unlimited(
        override val type: ServiceType.ServiceKind,
        val startDate: Date,
        override val endDate: Date,
        val currentDate: Date = Date()
    ) : PlanUsage(type, startDate, endDate) {
        override val remainingRatio: Float
            get() = 1.0F

        override fun getValidityPeriod(): Color = IconSpec.iconColor

        override fun getEmptyLabel(context: Context): UsageCard = UsageCard("")

        override fun getAmountLabel(context: Context): UsageCard = buildPrefixLabel(context, "", false)

        override fun getLabel(context: Context): UsageCard {
            val typeStringId = when (type) {
                ServiceKind.DATA -> R.string.line_usage_data
                ServiceKind.NATIONAL_CALLS,
                ServiceKind.INTERNATIONAL_CALLS,
                ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS,
                ServiceKind.CALLS_ONBRAND,
                    -> R.string.line_usage_calls

                ServiceKind.SMS,
                ServiceKind.SMS_ONBRAND,
                    -> R.string.line_usage_SMS

                else -> 0
            }
            // From here on, type means this resolved text and shadows the kind property.
            val type = context.getString(typeStringId)

            // The template is formatted twice, once with an empty argument and once with the kind
            // text, and each occurrence of the empty version inside the full one is upper-cased.
            // This changes the label only when the inserted text sits at the start or end of the
            // template, because otherwise the empty version is not a substring. Locale.ROOT keeps
            // the case mapping independent of the device language.
            val unlimited = context.getString(
                R.string.line_usage_unlimited, ""
            )

            val unlimitedWithType = context.getString(
                R.string.line_usage_unlimited,
                type
            )

            val unlimitedLabel =
                unlimitedWithType.replace(unlimited, unlimited.uppercase(Locale.ROOT))

            // Highlight covers the whole label, and body style covers the kind text.
            return buildStyledText(
                unlimitedLabel,
                listOf(
                    SubstringSpanStyle(unlimitedLabel, TextStyles.highlight.toSpanStyle()),
                    SubstringSpanStyle(type, TextStyles.body.toSpanStyle())
                )
            )
        }
    }

    /**
     * create reaches this variant only when the amount is neither -1 nor 0 and the usage ratio is
     * below 0.9.
     */
    data class Included(
        override val type: ServiceKind,
        val startDate: Date,
        override val endDate: Date,
        val currentDate: Date = Date(),
        val total: UsageAmount,
        val remaining: UsageAmount,
        val isAccumulatedType: Boolean
    ) : PlanUsage(type, startDate, endDate) {
        /**
         * Plain division of the two values, so 2 left of 10 gives 0.2. There is no zero-total
         * guard here, because create sends a zero amount to IncludedWarning instead.
         */
        override val remainingRatio: Float
            get() = (remaining.value / total.value).toFloat()

        override fun getValidityPeriod(): Color = IconSpec.iconColor

        override fun getEmptyLabel(context: Context): UsageCard = UsageCard("")

        /**
         * Fills the carryover or the plain remaining text with the remaining and total figures,
         * depending on isAccumulatedType, and highlights the remaining figure.
         */
        override fun getLabel(context: Context): UsageCard {
            val remainingLabel: String = remaining.format()
            val totalLabel: String = total.format()
            val resId = if (isAccumulatedType) {
                R.string.line_usage_remaining_carryover
            } else {
                R.string.line_usage_remaining
            }
            val label = context.getString(resId, remainingLabel, totalLabel)
            return buildStyledText(
                label,
                listOf(
                    SubstringSpanStyle(label, TextStyles.body.toSpanStyle()),
                    SubstringSpanStyle(remainingLabel, TextStyles.highlight.toSpanStyle())
                )
            )
        }

        /**
         * Accumulating spendables get the plus form of the prefix; for data, this means the prefix
         * text appears only when the spendable accumulates.
         */
        override fun getAmountLabel(context: Context): UsageCard {
            val totalLabel: String = total.format()
            return buildPrefixLabel(context, totalLabel, isAccumulatedType)
        }
    }

    /**
     * Same labels as Included, drawn in the palette's warning colour.
     */
    data class IncludedWarning(
        override val type: ServiceKind,
        val startDate: Date,
        override val endDate: Date,
        val currentDate: Date,
        private val total: UsageAmount,
        val remaining: UsageAmount,
        val isAccumulatedType: Boolean
    ) : PlanUsage(type, startDate, endDate) {

        /**
         * A zero total gives 0 rather than the NaN or infinity that dividing doubles by zero would
         * give, so an empty allowance reads as fully used.
         */
        override val remainingRatio: Float
            get() = if (total.value != 0.0) {
                (remaining.value / total.value).toFloat()
            } else {
                0.0F
            }

        override fun getValidityPeriod(): Color = AppColors.palette.warning

        override fun getEmptyLabel(context: Context): UsageCard = UsageCard("")

        override fun getAmountLabel(context: Context): UsageCard {
            val totalLabel: String = total.format()
            return buildPrefixLabel(context, totalLabel, isAccumulatedType)
        }

        override fun getLabel(context: Context): UsageCard {
            val remainingLabel: String = remaining.format()
            val totalLabel: String = total.format()
            val resId = if (isAccumulatedType) {
                R.string.line_usage_remaining_carryover
            } else {
                R.string.line_usage_remaining
            }
            val label = context.getString(resId, remainingLabel, totalLabel)
            return buildStyledText(
                label,
                listOf(
                    SubstringSpanStyle(label, TextStyles.body.toSpanStyle()),
                    SubstringSpanStyle(remainingLabel, TextStyles.highlight.toSpanStyle())
                )
            )
        }
    }

    companion object {
        /**
         * Derives the kind, unit, accumulation flag, total and remaining from the spendable, and
         * then chooses the variant from the amount and usage alone.
         */
        fun create(
            networkSpendable: NetworkSpendable,
            startDate: Date,
            endDate: Date,
            currentDate: Date = Date()
        ): PlanUsage {
            val type = ServiceKind.fromRair(networkSpendable.type)
            val unit = unitOf(networkSpendable.type, networkSpendable.unit)
            val isAccumulatedType = networkSpendable.type.isAccumulatedData()
            val total = costOf(unit, networkSpendable.amount)
            val remaining = costOfRemaining(unit, networkSpendable.amount, networkSpendable.usage, null)
            // A zero amount or at least 90% used counts as a warning
            val isWarning = ((networkSpendable.amount != -1L) &&
                    ((networkSpendable.amount == 0L) ||
                            (networkSpendable.usage.toDouble() / networkSpendable.amount >= 0.9)))
            // An amount of -1 wins before the warning test. Usage is turned into a Double so the
            // ratio is not cut by Long division: amount 1000 with usage 900 gives 0.9 and a
            // warning, while usage 899 gives 0.899 and Included. The zero check comes first in the
            // short-circuit ||, so nothing is divided by zero.
            return if (networkSpendable.amount == -1L) {
                Unlimited(type, startDate, endDate, currentDate)
            } else if (isWarning) {
                // Warnings keep the accumulation flag, so accumulating spendables still get the
                // carryover text and the " + " amount prefix.
                IncludedWarning(
                    type,
                    startDate,
                    endDate,
                    currentDate,
                    total,
                    remaining,
                    isAccumulatedType
                )
            } else {
                Included(type, startDate, endDate, currentDate, total, remaining, isAccumulatedType)
            }
        }
    }
}
