/*
 * Asks to load the bonuses of one product within a subscription.
 */
package com.miletec.apps.domain.bonus

import mini.Action

@Action
data class LoadBonusesAction(
    val subscriptionId: String,
    val productId: String
)
