/*
 * Turns network plan records into display models for a line's plans, one LinePlansInfo per
 * NetworkPlan and in the same order. fromNetworkPlans maps each plan state onto AutoRenewalStatus
 * and builds each spendable through PlanUsage.create with the plan's from and to dates. It then
 * groups the results by service kind, with each group ordered by end date. Each instance records
 * its own current time when it is built, and that time is part of equality, hashing and the string
 * form.
 */
package com.miletec.apps.ui.ralsarex.plans

import com.miletec.apps.network.balances.NetworkPlan
import com.miletec.apps.network.balances.NetworkPlanState
import app.ui.plans.AutoRenewalStatus
import service.ServiceType
import java.util.Date

class LinePlansInfo(
    val name: String,
    val endDate: Date,
    val currentDate: Date = Date(),
    val carryOverGracePeriod: Int,
    val state: AutoRenewalStatus,
    val spendableMap: Map<ServiceType.ServiceKind, List<ServiceType>>
) {
    /**
     * Computed once at construction: true for the four inactive or terminated grace states and
     * false for both active states.
     */
    val inGracePeriod = state in listOf(
        AutoRenewalStatus.INACTIVE_GRACE_PERIOD_IN,
        AutoRenewalStatus.INACTIVE_GRACE_PERIOD_OUT,
        AutoRenewalStatus.TERMINATED_GRACE_PERIOD_IN,
        AutoRenewalStatus.TERMINATED_GRACE_PERIOD_OUT,
    )

    companion object {
        fun fromNetworkPlans(networkPlans: List<NetworkPlan>): List<LinePlansInfo> {
            // The spendables become a map keyed by service kind in the kinds' natural order, and
            // each list is sorted by end date, earliest first. sortedWith is stable, so spendables
            // ending on the same date keep the order the network sent them.
            return networkPlans.map { plan ->
                val type = plan.spendables.map { PlanUsage.create(it, plan.from, plan.to) }.groupBy { it.type }
                    .mapValues { it.value.sortedWith(ByDateComparator()) }.toSortedMap()
                // The state mapping is a when expression without else, so it compiles only while
                // it covers every NetworkPlanState, and a new network state has to be mapped here.
                // currentDate keeps its default, which is the time of conversion.
                LinePlansInfo(
                    name = plan.name,
                    endDate = plan.to,
                    state = when (plan.state) {
                        NetworkPlanState.ACTIVE_AUTO_RENEWAL_ON -> AutoRenewalStatus.ACTIVE_AUTO_RENEWAL_ON
                        NetworkPlanState.ACTIVE_AUTO_RENEWAL_OFF -> AutoRenewalStatus.ACTIVE_AUTO_RENEWAL_OFF
                        NetworkPlanState.INACTIVE_GRACE_PERIOD_IN -> AutoRenewalStatus.INACTIVE_GRACE_PERIOD_IN
                        NetworkPlanState.INACTIVE_GRACE_PERIOD_OUT -> AutoRenewalStatus.INACTIVE_GRACE_PERIOD_OUT
                        NetworkPlanState.TERMINATED_GRACE_PERIOD_IN -> AutoRenewalStatus.TERMINATED_GRACE_PERIOD_IN
                        NetworkPlanState.TERMINATED_GRACE_PERIOD_OUT -> AutoRenewalStatus.TERMINATED_GRACE_PERIOD_OUT
                    },
                    carryOverGracePeriod = plan.carryOverGracePeriod,
                    spendableMap = type
                )
            }
        }

        // Puts the usage that expires soonest first within each kind.
        private class ByDateComparator : Comparator<PlanUsage> {
            override fun compare(lhs: PlanUsage, rhs: PlanUsage): Int {
                return compareValues(lhs.endDate, rhs.endDate)
            }
        }
    }

    /**
     * Compares all six constructor values, with spendableMap compared by map and list equality.
     * Two conversions of the same plans are therefore equal only when they were built with the
     * same currentDate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinePlansInfo) return false

        if (name != other.name) return false
        if (endDate != other.endDate) return false
        if (currentDate != other.currentDate) return false
        if (carryOverGracePeriod != other.carryOverGracePeriod) return false
        if (state != other.state) return false
        if (spendableMap != other.spendableMap) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + currentDate.hashCode()
        result = 31 * result + carryOverGracePeriod.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + spendableMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinePlansInfo(" +
                "name=$name, " +
                "endDate=$endDate, " +
                "currentDate=$currentDate, " +
                "carryOverGracePeriod=$carryOverGracePeriod, " +
                "state=$state, " +
                "spendableMap=$spendableMap)"
    }
}
