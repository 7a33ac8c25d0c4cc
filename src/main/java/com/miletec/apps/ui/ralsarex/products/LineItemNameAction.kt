/*
 * Zero-argument action that calls onName with the line item's subscription id and then its product
 * id.
 */
package com.miletec.apps.ui.ralsarex.products

internal class LineItemNameAction(
    private val onName: (String, String) -> Unit,
    private val item: HomeProductItem,
) : () -> Unit {
    override fun invoke() {
        onName((item as HomeProductItem.LineItem).subscriptionId, item.productId)
    }
}
