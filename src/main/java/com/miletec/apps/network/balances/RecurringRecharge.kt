/*
 * Recurring recharge setup: its id, type, status, payment method and properties.
 */
package com.miletec.apps.network.balances

data class RecurringRecharge(
  val recurringRechargeId: String,
  val recurringRechargeType: RecurringRechargeType,
  val status: RecurringRechargeStatus,
  val paymentMethod: RecurringRechargePaymentMethod,
  val recurringRechargeProperties: RecurringRechargeProperties
)
