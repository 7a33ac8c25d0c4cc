/*
 * Translates app-level service types and statuses into the network layer's enums. Each translation
 * is an exhaustive when that maps one constant at a time.
 */
package com.miletec.apps.network.services

import app.services.ServiceStatus
import app.services.ServiceType

/**
 * With no else branch, a new ServiceType constant must be mapped here before the code compiles.
 * PUK has no network id of its own and maps to UNKNOWN.
 */
internal val ServiceType.networkServiceId: NetworkServiceId
    get() = when (this) {
        ServiceType.CALL_FORWARDING -> NetworkServiceId.CALL_FORWARDING
        ServiceType.ROAMING -> NetworkServiceId.ROAMING
        ServiceType.INTERNATIONAL_CALLS -> NetworkServiceId.INTERNATIONAL_CALLS
        ServiceType.OUTGOING_CALLS_BLOCK -> NetworkServiceId.OUTGOING_CALLS_BLOCK
        ServiceType.INCOMING_CALLS_BLOCK -> NetworkServiceId.INCOMING_CALLS_BLOCK
        ServiceType.INCOMING_SMS -> NetworkServiceId.INCOMING_SMS
        ServiceType.PREMIUM_VOICE_ENTERTAINMENT -> NetworkServiceId.PREMIUM_VOICE_ENTERTAINMENT
        ServiceType.OUTGOING_SMS -> NetworkServiceId.OUTGOING_SMS
        ServiceType.PREMIUM_VOICE_INFORMATION -> NetworkServiceId.PREMIUM_VOICE_ENTERTAINMENT
        ServiceType.SIM -> NetworkServiceId.SIM
        ServiceType.INTERNET -> NetworkServiceId.INTERNET
        ServiceType.PUK -> NetworkServiceId.UNKNOWN
        ServiceType.AWAITING_CALLS -> NetworkServiceId.AWAITING_CALLS
        ServiceType.PREMIUM_SERVICES -> NetworkServiceId.PREMIUM_SERVICES
        ServiceType.PREMIUM_SMS -> NetworkServiceId.PREMIUM_SMS
        ServiceType.PREMIUM_SUBSCRIPTION -> NetworkServiceId.PREMIUM_SUBSCRIPTION
        ServiceType.NETFLIX -> NetworkServiceId.NETFLIX
    }

/**
 * Pending changes keep their own constants instead of collapsing into an end state.
 */
internal val ServiceStatus.networkServiceStatus: NetworkServiceStatus
    get() = when (this) {
        ServiceStatus.ENABLED -> NetworkServiceStatus.ENABLED
        ServiceStatus.DISABLED -> NetworkServiceStatus.DISABLED
        ServiceStatus.CHANGING_TO_ENABLED -> NetworkServiceStatus.CHANGING_TO_ENABLED
        ServiceStatus.CHANGING_TO_DISABLED -> NetworkServiceStatus.CHANGING_TO_DISABLED
        ServiceStatus.LOCKED -> NetworkServiceStatus.LOCKED
        // A failed transition is reported as the state that was not reached, so FAILED_TO_ENABLE
        // becomes DISABLED and FAILED_TO_DISABLE becomes ENABLED.
        ServiceStatus.FAILED_TO_ENABLE -> NetworkServiceStatus.DISABLED
        ServiceStatus.FAILED_TO_DISABLE -> NetworkServiceStatus.ENABLED
    }
