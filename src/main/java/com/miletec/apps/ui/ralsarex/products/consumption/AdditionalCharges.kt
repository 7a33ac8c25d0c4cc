/*
 * Turns a list of cost entries into charge items grouped by category, together with their grand
 * total. All bonus entries are summed into one bonus item, and every other entry is mapped by its
 * type to a matching item. The bonus is appended to the other items, and the whole list is then
 * ordered by priority. That ordered list feeds both the per-category map and the total, so the two
 * always cover the same items.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import app.consumption.sharedusage.ConsumptionCategory
import app.consumption.sharedusage.toCategory
import com.miletec.apps.network.consumption.ConsumptionSummary
import java.math.BigDecimal

data class AdditionalCharges internal constructor(
    val additionalChargesMap: Map<ConsumptionCategory, List<ConsumptionItem>>,
    val totalAmount: BigDecimal
) {
    companion object {
        fun create(costList: List<ConsumptionSummary.CostEntry>): AdditionalCharges {
            // Bonus entries are split off first. From here on the local costList shadows the
            // parameter and holds only the non-bonus entries.
            val (bonusList, costList) = costList.partition { it.isBonus() }
            // Bonuses collapse into a single item, so costs of 2 and 3 give one Bonus of 5. With
            // no bonus entries the result is null and no bonus item is added.
            val bonus = bonusList
                .takeIf { it.isNotEmpty() }
                ?.fold(BigDecimal.valueOf(0L)) { acc, next -> acc + next.cost }
                ?.let(ConsumptionItem::Bonus)

            // The priority sort is stable, so items of equal priority keep their input order,
            // which leaves the appended bonus last among its peers.
            val charges = costList
                .map {
                    when (it.type) {
                        ConsumptionSummary.CostEntry.Type.FEE -> ConsumptionItem.Fee(it.cost)
                        ConsumptionSummary.CostEntry.Type.CALL -> ConsumptionItem.Call(it.cost)
                        ConsumptionSummary.CostEntry.Type.SMS -> ConsumptionItem.Sms(it.cost)
                        ConsumptionSummary.CostEntry.Type.MMS -> ConsumptionItem.Mms(it.cost)
                        ConsumptionSummary.CostEntry.Type.DATA -> ConsumptionItem.Data(it.cost)
                        ConsumptionSummary.CostEntry.Type.SERVICE -> ConsumptionItem.Service(it.cost)
                        ConsumptionSummary.CostEntry.Type.PREMIUM_SMS -> ConsumptionItem.PremiumSms(it.cost)
                        ConsumptionSummary.CostEntry.Type.SPECIAL_SMS -> ConsumptionItem.SpecialSms(it.cost)
                        ConsumptionSummary.CostEntry.Type.PREMIUM_VOICE -> ConsumptionItem.PremiumVoice(it.cost)
                        ConsumptionSummary.CostEntry.Type.SPECIAL_CALL -> ConsumptionItem.SpecialCall(it.cost)
                        ConsumptionSummary.CostEntry.Type.INTERNATIONAL_CALL -> ConsumptionItem.InternationalCall(it.cost)
                        ConsumptionSummary.CostEntry.Type.ROAMING_DATA -> ConsumptionItem.RoamingData(it.cost)
                        ConsumptionSummary.CostEntry.Type.ROAMING_CALL -> ConsumptionItem.RoamingCall(it.cost)
                        ConsumptionSummary.CostEntry.Type.ROAMING_UE_DATA -> ConsumptionItem.RoamingEuData(it.cost)
                        ConsumptionSummary.CostEntry.Type.ROAMING_UE_VOICE -> ConsumptionItem.RoamingEuVoice(it.cost)
                        ConsumptionSummary.CostEntry.Type.ROAMING_UE_SMS -> ConsumptionItem.RoamingEuSms(it.cost)
                        ConsumptionSummary.CostEntry.Type.OTHER -> ConsumptionItem.Other(it.cost)
                        // Both bonus types must already have been removed by the isBonus
                        // partition. If isBonus lets either of them through, create throws here.
                        ConsumptionSummary.CostEntry.Type.RECURRENT_BONUS ->
                            throw IllegalArgumentException("Bonuses must be subtracted before")
                        ConsumptionSummary.CostEntry.Type.NO_RECURRENT_BONUS ->
                            throw IllegalArgumentException("Bonuses must be subtracted before")
                    }
                }
                // The summed bonus goes after the regular charges
                .let { if (bonus != null) it + bonus else it }
                .sortedWith(ChargeComparator)

            // Inside each category, items are kept in descending natural order of ConsumptionItem
            // rather than priority order. The map iterates over categories in their natural order.
            val additionalChargesMap = charges
                .groupBy { it.toCategory() }
                .mapValues { it.value.sortedDescending() }
                .toSortedMap()

            // The total sums amount over every item, including the bonus. An empty input list
            // gives an empty map and a total of zero.
            return AdditionalCharges(
                additionalChargesMap,
                charges.fold(BigDecimal.valueOf(0L)) { acc, next -> acc + next.amount }
            )
        }
    }

    /**
     * Orders items by ascending priority alone, so items with equal priority compare as equal.
     */
    private object ChargeComparator : Comparator<ConsumptionItem> {
        override fun compare(o1: ConsumptionItem, o2: ConsumptionItem): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }
}
