/*
 * Turns the result of a shared-data usage load into a Resource of view data. The class then
 * derives totals, percentages and cost values from the own-line and other-lines usage amounts.
 * toViewData builds an instance only when the task succeeded, taking the mobile-data entry from
 * the consumption list. For any other task state it maps to a Resource with no view data. All
 * derived fields are computed once, when the object is constructed.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import com.miletec.apps.domain.consumption.Consumption
import mini.Resource
import app.usage.ConsumptionUnit
import app.usage.costOfNext
import kotlin.math.ceil
import kotlin.math.roundToInt

data class SharedDataUsageViewData(
    val lineConsumption: ConsumptionDetails,
    val usageDaysRemaining: Int,
    val consumptionUnitType: ConsumptionUnit,
    val amount: Long,
    val ownLineUsageAmount: Long,
    val otherLinesUsageAmount: Long
) {

    companion object {

        fun toViewData(
            sharedDataUsageTask: Resource<*>,
            consumptions: List<Consumption>?
        ): Resource<SharedDataUsageViewData> {
            return if (sharedDataUsageTask.isSuccess) {
                // Only reached on success, so the list must be non-null and hold a MOBILE_DATA
                // entry; otherwise !! or first throws.
                val consumption = consumptions!!.first { it.type == Consumption.Type.MOBILE_DATA }
                // A missing shared usage counts as zero usage by other lines, so the total then
                // equals own usage.
                val sharedUsage = consumption.sharedUsage ?: 0L
                val viewData = SharedDataUsageViewData(
                    lineConsumption = ConsumptionDetails.create(consumption, null, 0),
                    usageDaysRemaining = consumption.daysRemaining,
                    consumptionUnitType = ConsumptionUnit.fromType(consumption.type),
                    amount = consumption.amount,
                    ownLineUsageAmount = consumption.usage,
                    otherLinesUsageAmount = sharedUsage
                )
                Resource.g(viewData)
            } else {
                when {
                    sharedDataUsageTask.isLoading -> Resource.f()
                    sharedDataUsageTask.isFailure -> Resource.b(sharedDataUsageTask.exceptionOrNull())
                    else -> Resource.a()
                }
            }
        }
    }

    val totalUsageAmount = ownLineUsageAmount + otherLinesUsageAmount

    val ownLineUsage = costOfNext(consumptionUnitType, amount, ownLineUsageAmount)

    val ownLinePercent = if (totalUsageAmount > 0) {
        // The own-line share is rounded up. For example, own 1 of total 3 gives 33.33, which
        // becomes 34.
        ceil(ownLineUsageAmount * 100.0 / totalUsageAmount).roundToInt()
    } else {
        0
    }

    val otherLinesUsage = costOfNext(consumptionUnitType, amount, otherLinesUsageAmount)

    val otherLinesPercent = if (totalUsageAmount > 0) {
        // Taken as the complement so the two shares always sum to exactly 100; with the example
        // above the other lines get 66.
        100 - ownLinePercent
    } else {
        0
    }

    val totalUsage = costOfNext(consumptionUnitType, amount, totalUsageAmount)
}
