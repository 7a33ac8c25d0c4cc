/*
 * Calls loadBalances on the balance header view model, which is read from the Lazy only when the
 * action runs, not when it is built.
 */
package com.miletec.apps.ui.ralsarex.products

import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import kotlin.Lazy

private class LoadBalancesAction(
    private val balanceHeaderViewModel: Lazy<HomeBalanceHeaderViewModel>,
) : () -> Unit {
    override fun invoke() {
        this.balanceHeaderViewModel.value.loadBalances()
    }
}
