/*
 * Combines the accounts task and the automatic top-up task into one Resource of view data. When
 * both succeed, the view data keeps only the top-ups whose status counts as active.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.automatic

import app.balances.effects.AutomaticTopUp
import app.dispatch.ResourceListChecks
import app.util.isAnyOf
import com.miletec.apps.network.balances.RecurringRechargeStatus
import mini.Resource

data class DalsaRoTopUpViewData(
    val productId: String,
    val automaticTopUpList: List<AutomaticTopUp>
) {
    companion object {
        fun combineTasks(
            productId: String,
            accountsTask: Resource<Any?>,
            getAutomaticTopUpTask: Resource<Any?>,
            list: List<AutomaticTopUp>?
        ): Resource<DalsaRoTopUpViewData> = ResourceListChecks.run {
            val required = listOf(accountsTask, getAutomaticTopUpTask)
            when {
                required.anyInProgress() -> Resource.f()
                // This branch is reached only when no task is in progress, so a failure never
                // hides a pending load.
                required.anyFailure() -> Resource.b(required.retrieveAnyError())
                required.allSuccess() -> {
                    // The caller must pass a non-null list once both tasks succeed, because it is
                    // asserted non-null here.
                    val activeList: List<AutomaticTopUp> = list!!
                        .filter {
                            // A top-up is kept if its status is ENABLED or CHANGING_TO_ENABLED, so
                            // a top-up that is still switching on already counts as active.
                            it.status.isAnyOf(
                                RecurringRechargeStatus.ENABLED,
                                RecurringRechargeStatus.CHANGING_TO_ENABLED
                            )
                        }
                    Resource.g(DalsaRoTopUpViewData(productId, activeList))
                }
                else -> Resource.a()
            }
        }
    }
}
