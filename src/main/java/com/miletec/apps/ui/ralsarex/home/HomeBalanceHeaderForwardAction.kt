/*
 * Wraps a callback as a function object, so invoking it passes the balance header data straight
 * through.
 */
package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData

class HomeBalanceHeaderForwardAction(private val callback: (BalanceHeaderViewData) -> Unit) :
    (BalanceHeaderViewData) -> Unit {
    override fun invoke(homeBalanceHeaderData: BalanceHeaderViewData) {
        callback(homeBalanceHeaderData)
    }
}
