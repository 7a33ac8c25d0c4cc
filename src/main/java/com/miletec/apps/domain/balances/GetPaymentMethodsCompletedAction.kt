/*
 * Result of fetching payment methods, holding a nullable Adyen checkout response and its task.
 */
package com.miletec.apps.domain.balances

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import mini.Action
import mini.Task

@Action
data class GetPaymentMethodsCompletedAction(val paymentMethods: PaymentMethodsApiResponse?, val task: Task)
