/*
 * Merges the states of the account load and the daily consumption load into one Resource for the
 * screen; the result object carries no data of its own.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import mini.Resource
import app.dispatch.ResourceListChecks

class DailyConsumptionResult {
    companion object {
        fun combine(
            accountTask: Resource<*>,
            dailyConsumptionTask: Resource<*>
        ): Resource<DailyConsumptionResult> {
            val statuses = listOf(accountTask, dailyConsumptionTask)

            // Checks run in this order, so all-successful wins first and any loading beats any
            // failure; a failure is reported with the exception from dailyConsumptionTask.
            return when {
                ResourceListChecks.allSuccessful(statuses) -> {
                    Resource.g(DailyConsumptionResult())
                }
                ResourceListChecks.anyLoading(statuses) -> {
                    Resource.f()
                }
                ResourceListChecks.anyFailure(statuses) -> {
                    Resource.b(dailyConsumptionTask.exceptionOrNull())
                }
                else -> {
                    Resource.a()
                }
            }
        }
    }
}
