package com.miletec.apps.network.balances

/**
 * The kind of a prepaid balance: the main one, a free one or an advanced one.
 */
enum class NetworkBalanceType {
    MAIN,
    FREE,
    ADVANCED,
}
