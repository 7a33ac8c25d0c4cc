/*
 * Combines the consumption list and the balance, together with the load state of each, into one
 * view-data resource for the home line card. The companion builder checks the two task states in a
 * fixed order. Only when both succeed does it sort the consumptions by type, turn each one into a
 * ConsumptionItem and read the tariff expiry flag.
 */
package com.miletec.apps.ui.ralsarex.home.lines

import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import mini.Resource
import dispatch.allSuccessful
import dispatch.anyError
import app.dispatch.anyLoading
import app.dispatch.firstError

data class HomeLineConsumptionViewData(
    val dataConsumption: ConsumptionItem,
    val callsConsumption: ConsumptionItem,
    val showRenewTariff: Boolean
) {

    // Orders mobile data first, then mobile calls, then landline consumptions.
    private class ConsumptionTypeComparator : Comparator<Consumption> {

        /**
         * A lower rank sorts first. Because sortedWith is stable, consumptions of the same type
         * keep their input order.
         */
        private fun rank(type: Consumption.Type): Int = when (type) {
            Consumption.Type.MOBILE_DATA -> 0
            Consumption.Type.MOBILE_CALL -> 1
            Consumption.Type.LANDLINE_TO_MOBILE -> 2
            Consumption.Type.LANDLINE_TO_LANDLINE -> 3
        }

        override fun compare(o1: Consumption, o2: Consumption): Int =
            compareValues(rank(o1.type), rank(o2.type))
    }

    companion object {

        fun buildViewData(
            consumptionTask: Resource<*>,
            consumptions: List<Consumption>?,
            balanceTask: Resource<*>,
            balance: Balance?
        ): Resource<HomeLineConsumptionViewData> {
            val resources = listOf(consumptionTask, balanceTask)
            return when {
                resources.allSuccessful() -> {
                    // This step needs a non-null list when both tasks succeed. Input of
                    // [LANDLINE_TO_LANDLINE, MOBILE_CALL, MOBILE_DATA] has ranks 3, 1 and 0, so it
                    // sorts to data, call, landline.
                    val sortedConsumptions = consumptions!!.sortedWith(ConsumptionTypeComparator())
                    // After sorting, the first item is the data consumption and the second the calls one.
                    val (dataConsumption, callsConsumption) = sortedConsumptions.map { consumption ->
                        ConsumptionItem.create(consumption, balance)
                    }
                    // The flag is true only if the balance and its tariffStatus are both non-null
                    // and isExpired is true. A missing balance gives false.
                    val showRenewTariff = balance?.tariffStatus?.isExpired == true
                    val viewData = HomeLineConsumptionViewData(dataConsumption, callsConsumption, showRenewTariff)
                    Resource.g(viewData)
                }

                // Success is checked before error and error before loading, so a mix of error and
                // loading resolves to the error branch.
                resources.anyError() -> Resource.b(resources.firstError())
                resources.anyLoading() -> Resource.f()
                else -> Resource.a()
            }
        }
    }
}
