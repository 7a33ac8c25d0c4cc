/*
 * Assigns blocking and premium services a subgroup (call, SMS or premium services) and orders
 * subgroups by the value getFilterPriority returns.
 */
package app.services

import app.services.ServiceType.*
import app.util.getFilterPriority

data class ServiceSubgroup(
        val service: BaseService,
        val subgroup: ServiceCategory) : Comparable<ServiceSubgroup> {

    override fun compareTo(other: ServiceSubgroup): Int = getFilterPriority()
            .compareTo(other.getFilterPriority())

    companion object {

        // Returns null for every type that ServiceGroup treats as a single service, so callers
        // must skip those results. The remaining types map to exactly one subgroup.
        fun fromService(service: BaseService): ServiceSubgroup? {
            return when (service.serviceId) {
                INTERNATIONAL_CALLS,
                INCOMING_CALLS_BLOCK,
                OUTGOING_CALLS_BLOCK -> {

                    ServiceSubgroup(service, ServiceCategory.CALL)
                }
                INCOMING_SMS,
                OUTGOING_SMS -> {

                    ServiceSubgroup(service, ServiceCategory.SMS)
                }
                PREMIUM_VOICE_ENTERTAINMENT,
                PREMIUM_SERVICES,
                PREMIUM_VOICE_INFORMATION,
                PREMIUM_SUBSCRIPTION,
                PREMIUM_SMS -> {

                    ServiceSubgroup(service, ServiceCategory.PREMIUM_SERVICES)
                }
                CALL_FORWARDING,
                ROAMING,
                AWAITING_CALLS,
                INTERNET,
                SIM,
                NETFLIX,
                PUK -> {

                    null
                }
            }
        }
    }
}
