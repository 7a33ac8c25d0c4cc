/*
 * Turns the state of a product's daily consumption task into a Resource of view data. On success
 * the charge events are sorted newest first by date and only the first three are kept. Loading,
 * failure and other states are passed through as they are.
 */
package com.miletec.apps.ui.ralsarex.plans.recentactivity

import app.consumption.ChargeEvent
import mini.Resource

data class RecentActivityViewData(
    val accountId: String,
    val subscriptionId: String,
    val productId: String,
    val dailyConsumptionList: List<ChargeEvent>
) {
    companion object {
        fun create(
            accountId: String,
            subscriptionId: String,
            productId: String,
            dailyConsumptionTask: Resource<*>,
            detailedConsumptions: List<ChargeEvent>,
        ): Resource<RecentActivityViewData> = when {
            dailyConsumptionTask.isSuccess() -> {
                Resource.success(
                    RecentActivityViewData(
                        accountId = accountId,
                        subscriptionId = subscriptionId,
                        productId = productId,
                        dailyConsumptionList = detailedConsumptions.sortedByDescending {
                            // If there are fewer than three events, all of them are kept, and an
                            // empty list still gives a success with an empty list.
                            it.date
                        }.take(3),
                    )
                )
            }

            dailyConsumptionTask.isLoading() -> Resource.loading()
            // The failure carries whatever the task holds as its exception.
            dailyConsumptionTask.isFailure() -> Resource.failure(dailyConsumptionTask.exceptionOrNull())
            else -> Resource.empty()
        }
    }
}
