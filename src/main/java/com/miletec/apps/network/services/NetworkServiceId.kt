package com.miletec.apps.network.services

/**
 * The services of a line that can be listed and switched; unknown values are read as UNKNOWN.
 */
enum class NetworkServiceId {
    CALL_FORWARDING,
    AWAITING_CALLS,
    ROAMING,
    INTERNATIONAL_CALLS,
    OUTGOING_CALLS_BLOCK,
    INCOMING_CALLS_BLOCK,
    INCOMING_SMS,
    OUTGOING_SMS,
    PREMIUM_VOICE_ENTERTAINMENT,
    PREMIUM_VOICE_INFORMATION,
    PREMIUM_SERVICES,
    PREMIUM_SMS,
    PREMIUM_SUBSCRIPTION,
    SIM,
    INTERNET,
    NETFLIX,
    UNKNOWN,
}
