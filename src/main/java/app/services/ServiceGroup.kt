/*
 * Wraps a service together with the group it belongs to. Groups are ordered by the value
 * getServicePriority returns, so sorting a list of them follows that priority.
 */
package app.services

import app.services.ServiceType.*
import app.util.getServicePriority
import com.miletec.apps.domain.services.ServiceGroupType

data class ServiceGroup(
        val service: BaseService,
        val type: ServiceGroupType) : Comparable<ServiceGroup> {

    override fun compareTo(other: ServiceGroup): Int = getServicePriority()
            .compareTo(other.getServicePriority())

    companion object {

        // The when has no else branch, so it covers every ServiceType, and each service lands in
        // exactly one of three groups: single service, call blocking or high cost.
        fun from(service: BaseService): ServiceGroup {
            return when (service.serviceId) {
                CALL_FORWARDING,
                ROAMING,
                SIM,
                AWAITING_CALLS,
                PUK,
                NETFLIX,
                INTERNET -> {

                    ServiceGroup(service, ServiceGroupType.SINGLE_SERVICE)
                }
                // Call and SMS blocking types share one group, which ServiceSubgroup splits into
                // call and SMS subgroups.
                INTERNATIONAL_CALLS,
                INCOMING_CALLS_BLOCK,
                INCOMING_SMS,
                OUTGOING_CALLS_BLOCK,
                OUTGOING_SMS -> {

                    ServiceGroup(service, ServiceGroupType.CALL_BLOCKING)
                }
                PREMIUM_VOICE_ENTERTAINMENT,
                PREMIUM_SERVICES,
                PREMIUM_VOICE_INFORMATION,
                PREMIUM_SMS,
                PREMIUM_SUBSCRIPTION -> {

                    ServiceGroup(service, ServiceGroupType.HIGH_COST)
                }
            }
        }
    }
}
