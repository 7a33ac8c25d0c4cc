package app.balances.effects

import com.miletec.apps.network.balances.RecurringRechargeType

/**
 * A request for an automatic top-up.
 *
 * @property paymentMethodId The identifier of the payment method attached to this automatic top-up.
 * @property type The type of this automatic top-up.
 * @property amountToRecharge The amount this automatic top-up will recharge with.
 * @property value The day of the month or the threshold amount, depending on the type of this automatic top-up.
 */
data class AutomaticTopUpRequest(val paymentMethodId: String, val type: RecurringRechargeType, val amountToRecharge: Int, val value: Int)
