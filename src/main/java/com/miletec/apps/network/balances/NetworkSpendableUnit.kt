package com.miletec.apps.network.balances

/**
 * The unit of a spendable's amount; unknown values are read as UNITS.
 */
enum class NetworkSpendableUnit {
    SECONDS,
    UNITS,
}
