package com.miletec.apps.network.balances

/**
 * The unit of the amount of a balance event.
 */
enum class NetworkEventsUnitType {
    UNITS,
}
