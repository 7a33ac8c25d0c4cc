/*
 * Models one charge on the account as a sealed family of nine immutable data classes that all
 * share a cost, an amount and a date. Call and SMS variants add a destination, and bonus and plan
 * purchases or renewals add a name. Because the parent is sealed, the compiler can check a when
 * over its subtypes for exhaustiveness.
 */
package app.consumption

import java.math.BigDecimal
import java.util.Date

/**
 * The shared properties are open so that each subclass can redeclare them in its own primary
 * constructor. This makes them part of the generated equals, hashCode, copy and toString.
 */
sealed class ChargeEvent(
    open val cost: BigDecimal,
    open val amount: Long,
    open val date: Date
) {
    data class Data(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date
    ) : ChargeEvent(cost, amount, date)

    data class Calls(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date,
        val destination: String
    ) : ChargeEvent(cost, amount, date)

    data class Sms(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date,
        val destination: String
    ) : ChargeEvent(cost, amount, date)

    data class BonusPurchase(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date,
        val name: String
    ) : ChargeEvent(cost, amount, date)

    data class PlanPurchase(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date,
        val name: String
    ) : ChargeEvent(cost, amount, date)

    data class ManualTopUp(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date
    ) : ChargeEvent(cost, amount, date)

    data class AutomaticTopUp(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date
    ) : ChargeEvent(cost, amount, date)

    data class BonusAutoRenewal(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date,
        val name: String
    ) : ChargeEvent(cost, amount, date)

    data class PlanAutoRenewal(
        override val cost: BigDecimal,
        override val amount: Long,
        override val date: Date,
        val name: String
    ) : ChargeEvent(cost, amount, date)
}
