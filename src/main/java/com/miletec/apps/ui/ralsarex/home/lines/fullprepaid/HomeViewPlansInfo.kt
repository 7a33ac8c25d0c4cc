/*
 * Builds a per-kind view of a product's plans for the home screen. Every spendable of every plan
 * becomes a SpendableUsage, and only data and call kinds are kept. The results are grouped by
 * kind, each group is ordered by end date, and the keys are sorted in their natural order.
 */
package com.miletec.apps.ui.ralsarex.home.lines.fullprepaid

import service.ServiceType
import service.ServiceType.ServiceKind
import app.util.isAnyOf
import com.miletec.apps.network.balances.NetworkPlan

data class HomeViewPlansInfo(val productId: String, val spendableMap: Map<ServiceKind, List<ServiceType>>) {

    companion object {

        fun build(productId: String, networkPlans: List<NetworkPlan>): HomeViewPlansInfo {
            return HomeViewPlansInfo(
                productId,
                networkPlans
                    .map { plan ->
                        plan.spendables
                            .map {
                                // Each spendable takes its plan's from and to dates as its start
                                // and end dates. The filter below drops SMS and every other kind
                                // not listed.
                                SpendableUsage.create(it, plan.from, plan.to)
                            }.filter { it.type.isAnyOf(ServiceKind.DATA, ServiceKind.NATIONAL_CALLS, ServiceKind.INTERNATIONAL_CALLS, ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS)
                            }
                    }
                    .flatten()
                    .groupBy {
                        it.type
                    }
                    .mapValues {
                        // Earliest end date first. A usage ending on day 5 comes before one ending
                        // on day 12.
                        it.value.sortedWith(EndDateComparator())
                    }
                    .toSortedMap()
            )
        }
        private class EndDateComparator : Comparator<SpendableUsage> {
            override fun compare(o1: SpendableUsage, o2: SpendableUsage): Int =
                    compareValues(o1.endDate, o2.endDate)
        }
    }
}
