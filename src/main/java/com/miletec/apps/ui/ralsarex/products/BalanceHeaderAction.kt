/*
 * Adapts a two-argument balance header callback into a one-argument function by adding the product
 * id of item, which must be a LineItem or the cast throws.
 */
package com.miletec.apps.ui.ralsarex.products

import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData

internal class BalanceHeaderAction(
    private val onBalanceHeader: (BalanceHeaderViewData, String) -> Unit,
    private val item: HomeProductItem,
) : (BalanceHeaderViewData) -> Unit {
    override fun invoke(balanceHeaderData: BalanceHeaderViewData) {
        onBalanceHeader(balanceHeaderData, (item as HomeProductItem.LineItem).productId)
    }
}
