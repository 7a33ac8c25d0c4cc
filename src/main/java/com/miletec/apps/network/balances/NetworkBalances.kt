/*
 * Wraps a list of balances as a single value object.
 */
package com.miletec.apps.network.balances

data class NetworkBalances(
    val balances: List<NetworkBalance>
)
