/*
 * Turns the accounts and consumption resources plus a list of charge events into a resource
 * holding list rows for the prepaid top-up history. Only manual and automatic top-ups are kept;
 * they are sorted newest first, grouped by long-formatted date in the formatter's locale, and each
 * day is flattened behind one header row.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.history

import com.miletec.apps.ui.ralsarex.dailyconsumption.ListItemModel
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter
import dispatch.getFirstError
import dispatch.hasError
import dispatch.isLoading
import dispatch.isSuccess
import mini.Resource
import app.util.formatLongDate

data class GaltaRexViewData(val consumptionList: List<ListItemModel>) {
    companion object {
        // Only top-up events are shown in the history
        private val SUPPORTED_TYPES = listOf(ChargeEvent.ManualTopUp::class.java, ChargeEvent.AutomaticTopUp::class.java)

        fun buildViewData(accountsTask: Resource<*>,
                          consumptionTask: Resource<*>,
                          consumptionList: List<ChargeEvent>): Resource<GaltaRexViewData> {
            val resources = listOf<Resource<*>>(accountsTask, consumptionTask)
            val supportedConsumptions = consumptionList.filter {
                // Matches exact runtime classes, so a subclass of either top-up type is dropped.
                it.javaClass in SUPPORTED_TYPES
            }

            // Checks run in order, so loading wins over an error and an error wins over success;
            // events are grouped only when isSuccess holds.
            return when {
                isLoading(resources) -> Resource.f<GaltaRexViewData>()
                hasError(resources) -> Resource.b(getFirstError(resources))
                isSuccess(resources) -> Resource.g(GaltaRexViewData(groupConsumptions(supportedConsumptions)))
                else -> Resource.a<GaltaRexViewData>()
            }
        }

        // Groups the events by formatted day, each group led by a header with its date
        fun groupConsumptions(consumptionList: List<ChargeEvent>): List<ListItemModel> {
            val sortedConsumptionList = consumptionList.sortedWith(ConsumptionComparator())
            // groupBy keeps first-seen key order, so after the descending sort the days come out
            // newest first, and same-day events stay newest first.
            val groupedConsumptions = sortedConsumptionList.groupBy { it.date.formatLongDate(MoneyAndTimeFormatter.locale) }
            val consumptionItemModelList = groupedConsumptions.map {
                listOf(ListItemModel.HeaderModel.create(it.value.first().date)) +
                        it.value.map { ListItemModel.ConsumptionItemModel.create(it) }
            }.flatten()

            return consumptionItemModelList
        }

        class ConsumptionComparator : Comparator<ChargeEvent> {
            override fun compare(o1: ChargeEvent, o2: ChargeEvent): Int {
                // Arguments are swapped to sort descending, so a later date comes before an
                // earlier one.
                return compareValues(o2.date, o1.date)
            }
        }
    }
}
