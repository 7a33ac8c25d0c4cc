/*
 * Data-class action carrying plans for one account, subscription and product, plus a mini Task.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.balances.NetworkPlan
import mini.Action
import mini.Task

/**
 * The plan list is nullable, so null stays distinct from an empty list.
 */
@Action
data class PlanLoadedAction(
        val accountId: String,
        val subscriptionId: String, val productId: String, val plan: List<NetworkPlan>?, val task: Task)
