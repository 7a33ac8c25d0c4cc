/*
 * Reports a finished bonus cancellation for a product, returning the bonus and position together
 * with a Task.
 */
package com.miletec.apps.domain.bonus

import com.miletec.apps.network.bonus.Bonus
import mini.Action
import mini.Task

@Action
data class CancelBonusCompletedAction(
    val productId: String,
    val bonus: Bonus,
    val position: Int,
    val task: Task
)
