/*
 * Carries the subscription, product, bonus and position for a bonus activation.
 */
package com.miletec.apps.domain.bonus

import com.miletec.apps.network.bonus.Bonus
import mini.Action

@Action
data class ActivateBonusAction(
    val subscriptionId: String,
    val productId: String,
    val bonus: Bonus,
    val position: Int
)
