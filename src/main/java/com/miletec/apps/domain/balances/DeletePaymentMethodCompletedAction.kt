/*
 * Result of a payment method deletion, carrying only the task outcome.
 */
package com.miletec.apps.domain.balances

import mini.Action
import mini.Task

@Action
data class DeletePaymentMethodCompletedAction(val task: Task)
