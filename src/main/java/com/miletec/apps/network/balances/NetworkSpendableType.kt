package com.miletec.apps.network.balances

/**
 * What a spendable of a plan can be spent on; unknown values are read as UNKNOWN.
 */
enum class NetworkSpendableType {
    NATIONAL_VOICE,
    NATIONAL_AND_EU_SMS,
    ACCUMULATED_DATA,
    UNKNOWN,
}
