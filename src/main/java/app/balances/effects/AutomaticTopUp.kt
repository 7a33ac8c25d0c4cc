package app.balances.effects

import com.miletec.apps.network.balances.RecurringRecharge
import com.miletec.apps.network.balances.RecurringRechargePaymentMethod
import com.miletec.apps.network.balances.RecurringRechargeStatus
import com.miletec.apps.network.balances.RecurringRechargeType
import java.math.BigDecimal

/**
 * An automatic top-up.
 *
 * @property id The identifier of this automatic top-up.
 * @property paymentMethod The payment method attached to this automatic top-up.
 * @property type The type of this automatic top-up.
 * @property status The status of this automatic top-up.
 * @property amountToRecharge The amount this automatic top-up will recharge with.
 * @property value The day of the month or the threshold amount, depending on the type of this automatic top-up.
 */
data class AutomaticTopUp(
    val id: String,
    val paymentMethod: RecurringRechargePaymentMethod,
    val type: RecurringRechargeType,
    val status: RecurringRechargeStatus,
    val amountToRecharge: BigDecimal,
    val value: Int
) {
    companion object {
        /**
         * Builds the view model from the network recharge. Only SCHEDULED top-ups store dayOfMonth
         * in value; every other type stores thresholdAmount converted with toInt(). The same Int
         * therefore means a day or an amount, so readers must check type before interpreting
         * value.
         */
        fun fromRecurringRecharge(recurringRecharge: RecurringRecharge) = AutomaticTopUp(
            id = recurringRecharge.recurringRechargeId,
            paymentMethod = recurringRecharge.paymentMethod,
            type = recurringRecharge.recurringRechargeType,
            status = recurringRecharge.status,
            amountToRecharge = recurringRecharge.recurringRechargeProperties.amountToRecharge,
            value = if (recurringRecharge.recurringRechargeType == RecurringRechargeType.SCHEDULED) recurringRecharge.recurringRechargeProperties.dayOfMonth
            else recurringRecharge.recurringRechargeProperties.thresholdAmount.toInt()
        )
    }
}
