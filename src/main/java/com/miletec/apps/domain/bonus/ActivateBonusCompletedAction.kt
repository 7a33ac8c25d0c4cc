/*
 * Reports a bonus activation's task together with its product, bonus and position.
 */
package com.miletec.apps.domain.bonus

import com.miletec.apps.network.bonus.Bonus
import mini.Action
import mini.Task

@Action
data class ActivateBonusCompletedAction(
    val productId: String,
    val bonus: Bonus,
    val position: Int,
    val task: Task
)
