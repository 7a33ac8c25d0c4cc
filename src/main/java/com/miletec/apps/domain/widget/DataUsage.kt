@file:Suppress("DEPRECATION")

package com.miletec.apps.domain.widget

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import app.core.UsageAmount
import app.ui.linedetail.LegacyLineConsumption
import app.util.getColorCompat
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import es.joimobile.mijoimobile.R

/**
 * What the consumption widgets show of one [Consumption] of a line: the allowance left of the
 * plan ([Included]), an allowance without a cap ([Unlimited]), no allowance at all, so usage is
 * paid per use ([Empty]), or a prepaid plan that was not renewed ([Disabled]).
 *
 * Progress is the share of the allowance left, as a percentage (0..[MAX_PROGRESS]).
 */
sealed class DataUsage(val consumption: Consumption) : LegacyLineConsumption {

    class Included(consumption: Consumption) : DataUsage(consumption) {
        private val remaining: UsageAmount get() = consumption.remaining
        private val total: UsageAmount get() = consumption.displayAmount

        override fun getProgress(): Int {
            val left = (consumption.amount - consumption.usage - (consumption.sharedUsage ?: 0L)).coerceAtLeast(0)
            return (left * MAX_PROGRESS / consumption.amount).toInt()
        }

        override fun remainingAmount(context: Context): String = remaining.formatted()

        override fun totalAmount(context: Context): String = "/ ${total.formatted()}"

        override fun getRemainingTextAmount(context: Context): Spannable =
            SpannableString(context.getString(R.string.line_usage_remaining, remaining.formatted(), total.formatted()))
    }

    class Unlimited(consumption: Consumption) : DataUsage(consumption) {
        override fun getProgress(): Int = MAX_PROGRESS

        override fun remainingAmount(context: Context): String = context.getString(
            if (isData) R.string.line_usage_data_unlimited_value else R.string.line_usage_calls_unlimited_value
        )

        override fun getRemainingTextAmount(context: Context): Spannable =
            SpannableString(context.getString(R.string.line_usage_unlimited, title(context)))
    }

    class Empty(consumption: Consumption) : DataUsage(consumption) {
        override fun getProgress(): Int = 0

        override fun remainingAmount(context: Context): String = context.getString(
            if (isData) R.string.line_usage_data_no_plan_value else R.string.line_usage_calls_no_plan_value
        )
    }

    class Disabled(consumption: Consumption) : DataUsage(consumption) {
        override fun getProgress(): Int = 0

        override fun remainingAmount(context: Context): String =
            context.getString(R.string.home_prepaid_not_renewed_value)

        override fun getRemainingTextAmount(context: Context): Spannable =
            SpannableString(context.getString(R.string.home_prepaid_not_renewed, remainingAmount(context)))
    }

    protected val isData: Boolean get() = consumption.type == Consumption.Type.MOBILE_DATA

    /** The name of what is consumed: "Data" or "Calls". */
    fun title(context: Context): String =
        context.getString(if (isData) R.string.line_usage_data else R.string.line_usage_calls)

    /**
     * Add-ons (bonuses) of extra data can be bought for a data allowance with a cap: the widget
     * then links to them.
     */
    fun hasBonus(): Boolean = isData && this is Included

    /** The label above the amount: what is consumed. */
    fun remainingText(context: Context): String = title(context)

    /** The amount left (or the state that stands in for it). */
    abstract fun remainingAmount(context: Context): String

    /** The whole allowance, after the amount left; empty where there is no cap. */
    open fun totalAmount(context: Context): String = ""

    override fun getMaxProgress(): Int = MAX_PROGRESS

    override fun getRemainingTextAmount(context: Context): Spannable = SpannableString(title(context))

    override fun getAmountText(context: Context): Spannable = SpannableString(remainingAmount(context))

    /** A horizontal bar: the track, and over it the share left in the colour of its level. */
    override fun createProgressDrawable(context: Context): Drawable {
        val color = when {
            this is Unlimited -> R.color.consumption_circular_progress_unlimited
            this !is Included -> R.color.consumption_circular_progress_gray_start
            getProgress() <= 10 -> R.color.consumption_circular_progress_red_start
            getProgress() <= 25 -> R.color.consumption_circular_progress_orange_start
            else -> R.color.consumption_circular_progress_green_start
        }
        val track = ColorDrawable(context.getColorCompat(R.color.consumption_circular_progress_bar_background))
        val bar = ClipDrawable(ColorDrawable(context.getColorCompat(color)), Gravity.START, ClipDrawable.HORIZONTAL)
        return LayerDrawable(arrayOf(track, bar)).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    companion object {
        const val MAX_PROGRESS = 100

        /**
         * The usage to show for [consumption]. An expired prepaid plan ([prepaidBalance]) wins over
         * every other state. A capped allowance whose usage is unknown has nothing to show: null.
         */
        fun create(consumption: Consumption, prepaidBalance: Balance?): DataUsage? = when {
            prepaidBalance?.tariffStatus?.isExpired == true -> Disabled(consumption)
            consumption.isUnlimited -> Unlimited(consumption)
            consumption.isNoPlan -> Empty(consumption)
            consumption.usageType == Consumption.UsageType.UNKNOWN -> null
            else -> Included(consumption)
        }

        private fun UsageAmount.formatted(): String = "${format()} $unit"
    }
}
