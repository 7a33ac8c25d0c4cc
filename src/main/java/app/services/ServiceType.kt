package app.services

/**
 * The line services a user can see and toggle. PUK is the app's own entry for the SIM's PUK code.
 */
enum class ServiceType {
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
    PUK,
    NETFLIX;

    companion object
}
