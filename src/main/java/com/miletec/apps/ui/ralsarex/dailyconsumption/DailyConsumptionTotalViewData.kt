/*
 * Turns charge events into view data for one product tab. It keeps only the event classes
 * belonging to the product type, splits the kept events with freeFilter and paidFilter, and builds
 * a day-grouped item list for the whole set and for each split. Both totals are summed over all
 * kept events, not over the splits.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import app.consumption.ChargeEvent
import app.consumption.freeFilter
import app.consumption.paidFilter
import app.util.formatLongDate
import app.core.MoneyAndTimeFormatter
import mini.Resource
import app.consumption2.ProductType
import java.math.BigDecimal

/**
 * totalAmount holds the sum of each event's `amount`, and totalCost holds the formatted sum of each
 * event's `cost`.
 */
data class DailyConsumptionTotalViewData(
    val consumptionList: List<ListItemModel>,
    val withoutCostConsumptionList: List<ListItemModel>,
    val withCostConsumptionList: List<ListItemModel>,
    val totalAmount: Long,
    val totalCost: String
) {
    /**
     * Computed once on first access and, being outside the constructor, not part of equals or
     * copy; true only when both the free and the paid lists have items.
     */
    val hasConsumptions by lazy {
        withoutCostConsumptionList.isNotEmpty() && withCostConsumptionList.isNotEmpty()
    }

    companion object {
        fun createTotalViewData(
            consumptionList: List<ChargeEvent>,
            productType: ProductType
        ): Resource<DailyConsumptionTotalViewData> {
            val dailyConsumclassList = getConsumptionClasses(productType)

            // contains compares each event's exact runtime class, so an event matches only when
            // its own class is listed, not merely a superclass of it.
            val allChargeEvent =
                consumptionList.filter { dailyConsumclassList.contains(it.javaClass) }

            val chargeEventWithoutCost = allChargeEvent.filter(freeFilter)

            val chargeEventWithCost = allChargeEvent.filter(paidFilter)

            val allChargeEventList = buildListItems(allChargeEvent)

            val withoutCostList = buildListItems(chargeEventWithoutCost)

            val withCostList = buildListItems(chargeEventWithCost)

            var totalAmount = 0L
            for (chargeEvent in allChargeEvent) {
                totalAmount += chargeEvent.amount
            }

            // Summed in BigDecimal and formatted once as euro; an empty list gives the formatted
            // zero and a totalAmount of 0.
            var totalCosts = BigDecimal.valueOf(0)
            for (chargeEvent in allChargeEvent) {
                totalCosts = totalCosts.add(chargeEvent.cost)
            }

            val totalCost = MoneyAndTimeFormatter.formatCurrency(totalCosts, MoneyAndTimeFormatter.euro)

            return Resource.g(
                DailyConsumptionTotalViewData(
                    consumptionList = allChargeEventList,
                    withoutCostConsumptionList = withoutCostList,
                    withCostConsumptionList = withCostList,
                    totalAmount,
                    totalCost
                )
            )
        }

        fun getConsumptionClasses(productType: ProductType): List<Class<out ChargeEvent>> {
            return when (productType) {
                ProductType.CALLS -> listOf(ChargeEvent.Calls::class.java)
                ProductType.DATA -> listOf(ChargeEvent.Data::class.java)
                ProductType.OTHERS -> listOf(
                    ChargeEvent.Sms::class.java,
                    ChargeEvent.PlanPurchase::class.java,
                    ChargeEvent.BonusPurchase::class.java,
                    ChargeEvent.AutomaticTopUp::class.java,
                    ChargeEvent.ManualTopUp::class.java,
                    ChargeEvent.PlanAutoRenewal::class.java,
                    ChargeEvent.BonusAutoRenewal::class.java
                )
                else -> listOf(ChargeEvent::class.java)
            }
        }

        // Groups events by day, newest first, each day preceded by a header item
        fun buildListItems(list: List<ChargeEvent>): List<ListItemModel> {
            val listItemModelList = ArrayList<ListItemModel>()

            // groupBy keeps keys in first-seen order, so after the descending sort the days come
            // out newest first and events within a day stay newest first. Example: Mon 10:00, Tue
            // 09:00, Mon 18:00 give Tue header, Tue 09:00, Mon header, Mon 18:00, Mon 10:00.
            val groupedByDate = list
                .sortedWith(ConsumptionComparator())
                .groupBy { it.date.formatLongDate(MoneyAndTimeFormatter.locale) }

            groupedByDate.values.forEach { consumptions ->
                val headerListItemModel =
                    ListItemModel.HeaderModel.create(consumptions.first().date)

                val consumptionListItemModelList = consumptions.map { consumption ->
                    ListItemModel.ConsumptionItemModel.create(consumption)
                }

                listItemModelList.addAll(listOf(headerListItemModel) + consumptionListItemModelList)
            }

            return listItemModelList
        }

        class ConsumptionComparator : Comparator<ChargeEvent> {
            override fun compare(o1: ChargeEvent?, o2: ChargeEvent?): Int {
                // Arguments are swapped to sort by date descending; a null date compares below any
                // date and so ends up last.
                return compareValues(o2?.date, o1?.date)
            }
        }
    }
}
