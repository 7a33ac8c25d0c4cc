/*
 * Turns two network payload types into flat lists of ChargeEvent, mapping each source item's type
 * to one charge subclass and keeping the source order. Paid and free filters split those lists by
 * cost. Both filters compare with compareTo, so a cost of 0.00 counts as free despite its scale,
 * and a negative cost matches neither filter.
 */
package app.consumption

import com.miletec.apps.network.balances.NetworkEvents
import com.miletec.apps.network.consumption.NetworkDetailedConsumptions

import java.math.BigDecimal

// Matches charges with a positive cost.
val paidFilter: (ChargeEvent) -> Boolean = { it.cost > BigDecimal.ZERO }

// Matches charges without cost.
val freeFilter: (ChargeEvent) -> Boolean = { it.cost.compareTo(BigDecimal.ZERO) == 0 }

/**
 * Yields exactly one charge per event and uses costWithTaxes as the cost. The event's target
 * becomes the destination of calls and SMS and the name of bonus and plan items.
 */
fun NetworkEvents.toCharges(): List<ChargeEvent> {
    val charges = mutableListOf<ChargeEvent>()
    events.forEach {
        // The when is an expression over the enum, so it must cover every Type; a new constant
        // fails compilation until it is mapped here.
        charges += when (it.type) {
            NetworkEvents.NetworkEvent.Type.DATA -> ChargeEvent.Data(
                it.costWithTaxes,
                it.amount,
                it.date
            )
            NetworkEvents.NetworkEvent.Type.CALL -> ChargeEvent.Calls(
                it.costWithTaxes,
                it.amount,
                it.date,
                it.target
            )
            NetworkEvents.NetworkEvent.Type.SMS -> ChargeEvent.Sms(
                it.costWithTaxes,
                it.amount,
                it.date,
                it.target
            )
            NetworkEvents.NetworkEvent.Type.BONUS_PURCHASE -> ChargeEvent.BonusPurchase(
                it.costWithTaxes,
                it.amount,
                it.date,
                it.target
            )
            NetworkEvents.NetworkEvent.Type.PLAN_PURCHASE -> ChargeEvent.PlanPurchase(
                it.costWithTaxes,
                it.amount,
                it.date,
                it.target
            )
            // Top-ups carry no target, so that field is dropped.
            NetworkEvents.NetworkEvent.Type.MANUAL_RECHARGE -> ChargeEvent.ManualTopUp(
                it.costWithTaxes,
                it.amount,
                it.date
            )
            NetworkEvents.NetworkEvent.Type.RECURRING_RECHARGE -> ChargeEvent.AutomaticTopUp(
                it.costWithTaxes,
                it.amount,
                it.date
            )
            NetworkEvents.NetworkEvent.Type.BONUS_AUTORENEWAL -> ChargeEvent.BonusAutoRenewal(
                it.costWithTaxes,
                it.amount,
                it.date,
                it.target
            )
            NetworkEvents.NetworkEvent.Type.PLAN_AUTORENEWAL -> ChargeEvent.PlanAutoRenewal(
                it.costWithTaxes,
                it.amount,
                it.date,
                it.target
            )
        }
    }
    return charges
}

/**
 * Uses the plain cost field and can return fewer items than consumptions, since only DATA, CALL
 * and SMS produce a charge.
 */
fun NetworkDetailedConsumptions.toCharges(): List<ChargeEvent> {
    val charges = mutableListOf<ChargeEvent>()
    consumptions.forEach {
        charges += when (it.type) {
            NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.DATA -> {
                ChargeEvent.Data(
                    it.cost,
                    it.amount,
                    it.date
                )
            }
            NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.CALL -> {
                // The non-null assertion throws if a call has no destination, which aborts the
                // whole conversion rather than skipping that item.
                ChargeEvent.Calls(
                    it.cost,
                    it.amount,
                    it.date,
                    it.destination!!
                )
            }
            NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.SMS -> {
                ChargeEvent.Sms(
                    it.cost,
                    it.amount,
                    it.date,
                    it.destination!!
                )
            }
            // Consumption types without a matching charge are skipped.
            NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.MMS -> {
                // Returning from the forEach lambda moves on to the next item before the += runs,
                // so for types DATA, MMS, SMS the result is [Data, Sms].
                return@forEach
            }
            NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.PREMIUM_SERVICES -> {
                return@forEach
            }
            NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.OTHER -> {
                return@forEach
            }
        }
    }
    return charges
}
