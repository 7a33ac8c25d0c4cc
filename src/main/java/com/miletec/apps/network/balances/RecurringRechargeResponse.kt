/*
 * Wraps a list of RecurringRecharge entries in a single data class.
 */
package com.miletec.apps.network.balances

data class RecurringRechargeResponse (
    val recurringRecharges: List<RecurringRecharge>
)
