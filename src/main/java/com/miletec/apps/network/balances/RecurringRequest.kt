/*
 * Combines a payment method id, a recharge type and RecurringRechargeProperties settings.
 */
package com.miletec.apps.network.balances

data class RecurringRequest (
    val paymentMethodId: String,
    val recurringRechargeType: RecurringRechargeType,
    val recurringRechargeProperties: RecurringRechargeProperties,
)
