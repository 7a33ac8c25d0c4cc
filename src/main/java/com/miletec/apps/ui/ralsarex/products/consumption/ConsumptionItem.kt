/*
 * Models a line's additional charges as a closed set of data classes, each fixing a constant
 * priority through the sealed base constructor and carrying its own amount. The natural order
 * compares amounts alone, so sorting by priority needs a separate comparator that reads the
 * priority field.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import java.math.BigDecimal

/**
 * One additional charge of a line's consumption summary: its amount in euros and the kind of
 * charge. Charges order by [priority] in the list and, within a category, by amount.
 */
sealed class ConsumptionItem(val priority: Int) : Comparable<ConsumptionItem> {
    abstract val amount: BigDecimal

    /**
     * Ignores priority, subclass and scale: Call(1.0) and Sms(1.00) compare as 0, yet equals,
     * which data classes base on BigDecimal.equals, tells them apart.
     */
    override fun compareTo(other: ConsumptionItem): Int = amount.compareTo(other.amount)

    /**
     * Priorities run from 0 to 17 in declaration order, each subclass having its own.
     */
    data class Call(override val amount: BigDecimal) : ConsumptionItem(0)
    data class InternationalCall(override val amount: BigDecimal) : ConsumptionItem(1)
    data class SpecialCall(override val amount: BigDecimal) : ConsumptionItem(2)
    data class PremiumVoice(override val amount: BigDecimal) : ConsumptionItem(3)
    data class RoamingCall(override val amount: BigDecimal) : ConsumptionItem(4)
    data class RoamingEuVoice(override val amount: BigDecimal) : ConsumptionItem(5)
    data class Sms(override val amount: BigDecimal) : ConsumptionItem(6)
    data class SpecialSms(override val amount: BigDecimal) : ConsumptionItem(7)
    data class PremiumSms(override val amount: BigDecimal) : ConsumptionItem(8)
    data class RoamingEuSms(override val amount: BigDecimal) : ConsumptionItem(9)
    data class Data(override val amount: BigDecimal) : ConsumptionItem(10)
    data class RoamingData(override val amount: BigDecimal) : ConsumptionItem(11)
    data class RoamingEuData(override val amount: BigDecimal) : ConsumptionItem(12)
    data class Bonus(override val amount: BigDecimal) : ConsumptionItem(13)
    data class Fee(override val amount: BigDecimal) : ConsumptionItem(14)
    data class Service(override val amount: BigDecimal) : ConsumptionItem(15)
    data class Mms(override val amount: BigDecimal) : ConsumptionItem(16)
    data class Other(override val amount: BigDecimal) : ConsumptionItem(17)
}
