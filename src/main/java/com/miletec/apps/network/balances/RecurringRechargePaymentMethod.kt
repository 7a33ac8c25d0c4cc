/*
 * Pairs a payment method identifier with its lastFour string in one value.
 */
package com.miletec.apps.network.balances

data class RecurringRechargePaymentMethod (
    val paymentMethodId: String,
    val lastFour: String,
)
