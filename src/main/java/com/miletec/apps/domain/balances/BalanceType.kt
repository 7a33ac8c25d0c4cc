/*
 * Lists balance kinds; fromNetwork maps each network type to its same-named value, so TOTAL never
 * comes from it.
 */
package com.miletec.apps.domain.balances

import androidx.annotation.Keep
import com.miletec.apps.network.balances.NetworkBalanceType

@Keep
enum class BalanceType {
    MAIN,
    ADVANCED,
    FREE,
    TOTAL;

    internal companion object {
        fun fromNetwork(type: NetworkBalanceType): BalanceType = when (type) {
            NetworkBalanceType.MAIN -> MAIN
            NetworkBalanceType.FREE -> FREE
            NetworkBalanceType.ADVANCED -> ADVANCED
        }
    }
}
