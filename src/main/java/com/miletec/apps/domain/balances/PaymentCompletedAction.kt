/*
 * Result of a payment, with a nullable payment response and its task.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.balances.PaymentResponse
import mini.Action
import mini.Task

@Action
data class PaymentCompletedAction(val paymentResponse: PaymentResponse?, val task: Task)
