/*
 * Singleton handler that accepts balance header data and ignores it, so invoking it has no effect.
 */
package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData

object HomeBalanceHeaderParamIgnoreAction : (BalanceHeaderViewData) -> Unit {

    override fun invoke(homeBalanceHeaderData: BalanceHeaderViewData) {

    }
}
