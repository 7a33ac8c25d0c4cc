/*
 * Action reporting the payment-details task together with its response, which may be null.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.balances.PaymentResponse
import mini.Task

@mini.Action
data class AddPaymentDetailsCompletedAction(
    val paymentDetailsResponse: PaymentResponse?,
    val task: Task
)
