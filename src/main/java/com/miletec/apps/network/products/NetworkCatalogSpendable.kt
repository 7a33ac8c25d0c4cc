/*
 * Holds an amount with its unit and type, and the type falls back to UNKNOWN when not supplied.
 */
package com.miletec.apps.network.products

import com.miletec.apps.network.balances.NetworkSpendableType
import com.miletec.apps.network.balances.NetworkSpendableUnit

data class NetworkCatalogSpendable(
    val type: NetworkSpendableType = NetworkSpendableType.UNKNOWN,
    val amount: Long,
    val unit: NetworkSpendableUnit,
)
