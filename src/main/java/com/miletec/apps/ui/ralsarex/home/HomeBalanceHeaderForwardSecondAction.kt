/*
 * Wraps a callback as a function object; each invocation hands the given balance header data
 * unchanged to it.
 */
package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData

class HomeBalanceHeaderForwardSecondAction(private val callback: (BalanceHeaderViewData) -> Unit) :
    (BalanceHeaderViewData) -> Unit {
    override fun invoke(homeBalanceHeaderData: BalanceHeaderViewData) {
        callback(homeBalanceHeaderData)
    }
}
