/*
 * Zero-argument click action that passes the line item's subscription id first and its product id
 * second to onClick.
 */
package com.miletec.apps.ui.ralsarex.products

internal class LineItemClickAction(
    private val onClick: (String, String) -> Unit,
    private val item: HomeProductItem,
) : () -> Unit {
    override fun invoke() {
        onClick((item as HomeProductItem.LineItem).subscriptionId, (item as HomeProductItem.LineItem).productId)
    }
}
