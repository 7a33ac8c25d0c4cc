/*
 * Data-class action bundling a return URL, payment method, recharge amount and two payment-method
 * storage flags.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.balances.PaymentMethod
import com.miletec.apps.network.balances.RechargeAmount
import mini.Action

/**
 * The two Booleans are independent fields, and as a data class, instances with equal fields
 * compare equal.
 */
@Action
data class PerformPaymentAction(val returnUrl: String,
                                val paymentMethod: PaymentMethod,
                                val rechargeAmount: RechargeAmount,
                                val userSetStorePaymentMethod: Boolean,
                                val shouldStoreRecurrentPaymentMethod: Boolean
)
