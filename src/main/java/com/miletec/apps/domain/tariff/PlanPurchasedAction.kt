/*
 * Action pairing account, subscription and plan ids with the mini Task that records the purchase
 * state.
 */
package com.miletec.apps.domain.tariff

import mini.Action
import mini.Task

@Action
data class PlanPurchasedAction(
    val accountId: String,
    val subscriptionId: String,
    val planId: String,
    val task: Task,
)
