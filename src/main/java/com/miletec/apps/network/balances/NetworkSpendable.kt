/*
 * An amount and its usage in a unit; type defaults to UNKNOWN.
 */
package com.miletec.apps.network.balances

data class NetworkSpendable(
    val type: NetworkSpendableType = NetworkSpendableType.UNKNOWN,
    val amount: Long,
    val usage: Long,
    val unit: NetworkSpendableUnit
)
