/*
 * Singleton Function1 that accepts a BalanceHeaderViewData and returns Unit without reading or
 * changing it.
 */
package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData

object HomeSingleArgAction3 : Function1<BalanceHeaderViewData, Unit> {
    override fun invoke(balanceHeader: BalanceHeaderViewData) {
        // No-op default callback
    }
}
