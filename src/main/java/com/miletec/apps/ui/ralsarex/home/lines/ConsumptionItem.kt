/*
 * Turns a consumption record and an optional balance into one of six display states, each giving a
 * progress value, a colour and styled usage text. The companion's create maps the consumption type
 * to a category and computes the remaining and total amounts. It then picks the state using a
 * fixed order of checks. Each state's toDisplay resolves string resources through the given
 * Context and pairs parts of the resulting title with text styles from styleFor. Both are then
 * passed to buildUsageCard. Instances hold no mutable state, so progress and display are
 * recomputed on every access.
 */
package com.miletec.apps.ui.ralsarex.home.lines

import app.core.UsageAmount
import android.content.Context
import app.text.AppColors
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildUsageCard
import es.joimobile.mijoimobile.R
import app.consumption.sharedusage.primaryStyles
import app.consumption.sharedusage.secondaryStyles
import androidx.compose.ui.graphics.Color
import richtext.UsageCard
import app.usage.ConsumptionUnit
import app.usage.costOf
import app.usage.costOfRemaining
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionType
import ui.ralsarex.components.LineConsumptionStyles
import viewtype.ConsumptionViewType

/**
 * Every subclass passes its category up here so that type fulfils the ConsumptionType contract.
 * All six subclasses return the same primary palette colour, so the states differ only in progress
 * and text styles.
 */
sealed class ConsumptionItem(
    override val type: ConsumptionType.Category,
) : ConsumptionType {

    /** The colour of the consumption's progress bar or ring. */
    abstract val color: Color

    /** The usage text of this item, styled for the given view type. */
    abstract fun toDisplay(context: Context, consumptionViewType: ConsumptionViewType): UsageCard

    /**
     * Circular views get primaryStyles and linear views get secondaryStyles. Subclasses call this
     * once per span, so an override changes every span of a card together.
     */
    open fun styleFor(consumptionViewType: ConsumptionViewType): LineConsumptionStyles=
        when (consumptionViewType) {
            ConsumptionViewType.CIRCULAR -> primaryStyles
            ConsumptionViewType.LINEAR -> secondaryStyles
        }

    data class Unlimited(
        override val type: ConsumptionType.Category,
    ) : ConsumptionItem(type) {

        /**
         * A full bar, since there is no limit to measure remaining usage against.
         */
        override val progress: Float
            get() = 1.0f
        override val color: Color
            get() = AppColors.palette.primary

        override fun toDisplay(context: Context, consumptionViewType: ConsumptionViewType): UsageCard {
            // The value text is resolved first because the title format string embeds it. All
            // three call categories share the same value string, while the title differs per
            // category.
            val text = when (type) {
                ConsumptionType.Category.DATA -> R.string.home_usage_data_unlimited_value
                ConsumptionType.Category.CALLS -> R.string.home_usage_calls_unlimited_value
                ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.home_usage_calls_unlimited_value
                ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.home_usage_calls_unlimited_value
            }.let(context::getString)
            val title = when (type) {
                ConsumptionType.Category.DATA -> R.string.home_usage_data_unlimited
                ConsumptionType.Category.CALLS -> R.string.home_usage_calls_unlimited
                ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.home_usage_calls_to_landline_unlimited
                ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.home_usage_calls_to_mobile_unlimited
            }.let { context.getString(it, text) }
            // Pairs the whole title with the title style and the embedded value text with the
            // unlimited amount style.
            val spanStyles = listOf(
                SubstringSpanStyle(title, styleFor(consumptionViewType).titleTextStyle),
                SubstringSpanStyle(text, styleFor(consumptionViewType).amountUnlimitedTextStyle),
            )
            return buildUsageCard(title, spanStyles)
        }
    }

    /**
     * Holds both amounts privately. Callers see them only through progress and the formatted card.
     */
    data class Included(
        override val type: ConsumptionType.Category,
        private val remaining: UsageAmount,
        private val total: UsageAmount,
    ) : ConsumptionItem(type) {

        /**
         * The fraction of the allowance still available. For example, 2.5 remaining of 10 gives
         * 0.25. The result is not clamped to 0..1 here.
         */
        override val progress: Float
            get() = remaining.value.div(total.value).toFloat()
        override val color: Color
            get() = AppColors.palette.primary

        override fun toDisplay(context: Context, consumptionViewType: ConsumptionViewType): UsageCard {
            val remainingValue = remaining.format()
            val remainingUnit = remaining.unit.toString()
            val totalValue = total.format()
            // Both formatted amounts go into the title, but only the remaining value and its unit
            // get amount styles. The total keeps the title style.
            val title = context.getString(R.string.home_usage_remaining_consumption, remainingValue, totalValue)
            val spanStyles = listOf(
                SubstringSpanStyle(title, styleFor(consumptionViewType).titleTextStyle),
                SubstringSpanStyle(remainingValue, styleFor(consumptionViewType).amountValueTextStyle),
                SubstringSpanStyle(remainingUnit, styleFor(consumptionViewType).amountUnitTextStyle),
            )
            return buildUsageCard(title, spanStyles)
        }
    }

    /**
     * Same layout and progress as Included, but the remaining value and unit use the alert styles.
     * create picks this state when the consumption is about to finish.
     */
    data class IncludedWarning(
        override val type: ConsumptionType.Category,
        private val remaining: UsageAmount,
        private val total: UsageAmount,
    ) : ConsumptionItem(type) {

        override val progress: Float
            get() = remaining.value.div(total.value).toFloat()
        override val color: Color
            get() = AppColors.palette.primary

        override fun toDisplay(context: Context, consumptionViewType: ConsumptionViewType): UsageCard {
            val remainingValue = remaining.format()
            val remainingUnit = remaining.unit.toString()
            val totalValue = total.format()
            val title = context.getString(R.string.home_usage_remaining_consumption, remainingValue, totalValue)
            val spanStyles = listOf(
                SubstringSpanStyle(title, styleFor(consumptionViewType).titleTextStyle),
                SubstringSpanStyle(remainingValue, styleFor(consumptionViewType).amountValueAlertTextStyle),
                SubstringSpanStyle(remainingUnit, styleFor(consumptionViewType).amountUnitAlertTextStyle),
            )
            return buildUsageCard(title, spanStyles)
        }
    }

    /**
     * Renders exactly like IncludedWarning, with alert styles. create reaches it only when
     * isAboutToFinish is false and isOutOfPlan is true.
     */
    data class OutOfPlan(
        override val type: ConsumptionType.Category,
        private val remaining: UsageAmount,
        private val total: UsageAmount,
    ) : ConsumptionItem(type) {

        override val progress: Float
            get() = remaining.value.div(total.value).toFloat()
        override val color: Color
            get() = AppColors.palette.primary

        override fun toDisplay(context: Context, consumptionViewType: ConsumptionViewType): UsageCard {
            val remainingValue = remaining.format()
            val remainingUnit = remaining.unit.toString()
            val totalValue = total.format()
            val title = context.getString(R.string.home_usage_remaining_consumption, remainingValue, totalValue)
            val spanStyles = listOf(
                SubstringSpanStyle(title, styleFor(consumptionViewType).titleTextStyle),
                SubstringSpanStyle(remainingValue, styleFor(consumptionViewType).amountValueAlertTextStyle),
                SubstringSpanStyle(remainingUnit, styleFor(consumptionViewType).amountUnitAlertTextStyle),
            )
            return buildUsageCard(title, spanStyles)
        }
    }

    data class NotIncluded(
        override val type: ConsumptionType.Category,
    ) : ConsumptionItem(type) {

        /**
         * Shared with NotRenewedPlan. Being negative, it cannot coincide with a
         * remaining-over-total ratio of non-negative amounts, so it sets these states apart.
         */
        override val progress: Float
            get() = -1.0f
        override val color: Color
            get() = AppColors.palette.primary

        override fun toDisplay(context: Context, consumptionViewType: ConsumptionViewType): UsageCard {
            // Mirrors Unlimited: the value text is resolved first, then a category-specific title
            // that embeds it. The title is styled with the plain amount style instead of the
            // unlimited one.
            val label = when (type) {
                ConsumptionType.Category.DATA -> R.string.home_usage_data_no_plan_value
                ConsumptionType.Category.CALLS -> R.string.home_usage_calls_no_plan_value
                ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.home_usage_calls_no_plan_value
                ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.home_usage_calls_no_plan_value
            }.let(context::getString)
            val title = when (type) {
                ConsumptionType.Category.DATA -> R.string.home_usage_data_no_plan
                ConsumptionType.Category.CALLS -> R.string.home_usage_calls_no_plan
                ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.home_usage_calls_to_landline_no_plan
                ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.home_usage_calls_to_mobile_no_plan
            }.let { context.getString(it, label) }
            val spanStyles = listOf(
                SubstringSpanStyle(title, styleFor(consumptionViewType).titleTextStyle),
                SubstringSpanStyle(label, styleFor(consumptionViewType).amountTextStyle),
            )
            return buildUsageCard(title, spanStyles)
        }
    }

    data class NotRenewedPlan(
        override val type: ConsumptionType.Category,
    ) : ConsumptionItem(type) {

        override val progress: Float
            get() = -1.0f
        override val color: Color
            get() = AppColors.palette.primary

        override fun toDisplay(context: Context, consumptionViewType: ConsumptionViewType): UsageCard {
            // Uses the same prepaid strings for every category, so the category does not change
            // this card's text.
            val label = R.string.home_prepaid_not_renewed_value.let(context::getString)
            val title = R.string.home_prepaid_not_renewed.let { context.getString(it, label) }
            val spanStyles = listOf(
                SubstringSpanStyle(title, styleFor(consumptionViewType).titleTextStyle),
                SubstringSpanStyle(label, styleFor(consumptionViewType).amountNotRenewedTextStyle),
            )
            return buildUsageCard(title, spanStyles)
        }
    }

    companion object {

        /**
         * balance may be null, in which case the tariff is treated as not expired. The result then
         * depends on the consumption flags alone.
         */
        fun create(consumption: Consumption, balance: Balance?): ConsumptionItem {
            // An exhaustive when over Consumption.Type, so adding a type fails compilation until
            // it is mapped to a category here.
            val category = when (consumption.type) {
                Consumption.Type.MOBILE_CALL -> ConsumptionType.Category.CALLS
                Consumption.Type.MOBILE_DATA -> ConsumptionType.Category.DATA
                Consumption.Type.LANDLINE_TO_LANDLINE -> ConsumptionType.Category.CALLS_TO_LANDLINE
                Consumption.Type.LANDLINE_TO_MOBILE -> ConsumptionType.Category.CALLS_TO_MOBILE
            }
            // remaining is computed from amount, usage and shared usage, and total from amount
            // alone. Both are computed even when the chosen state discards them.
            val unit = ConsumptionUnit.fromType(consumption.type)
            val remaining = costOfRemaining(unit, consumption.amount, consumption.usage, consumption.sharedUsage)
            val total = costOf(unit, consumption.amount)
            // True only when balance, tariffStatus and isExpired are all present and isExpired is
            // true. Any null in the chain yields false.
            val isNotRenewed = balance?.tariffStatus?.isExpired == true
            // An expired tariff takes precedence over every other consumption state.
            return when {
                isNotRenewed -> NotRenewedPlan(category)
                // Unlimited is checked before the no-plan flag, so a consumption flagged both ways
                // shows as Unlimited.
                consumption.isUnlimited -> Unlimited(category)
                consumption.isNoPlan -> NotIncluded(category)
                // Checked before isOutOfPlan, so a consumption flagged both about to finish and
                // out of plan becomes IncludedWarning. Both states currently produce identical
                // cards, but they stay distinct values for equality checks.
                consumption.isAboutToFinish -> IncludedWarning(category, remaining, total)
                consumption.isOutOfPlan -> OutOfPlan(category, remaining, total)
                else -> Included(category, remaining, total)
            }
        }
    }
}
