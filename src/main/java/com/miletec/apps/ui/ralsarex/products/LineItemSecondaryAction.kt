/*
 * Zero-argument action that calls onSecondary with the line item's subscription id and then its
 * product id.
 */
package com.miletec.apps.ui.ralsarex.products

internal class LineItemSecondaryAction(
    private val onSecondary: (String, String) -> Unit,
    private val item: HomeProductItem,
) : () -> Unit {
    override fun invoke() {
        onSecondary((item as HomeProductItem.LineItem).subscriptionId, item.productId)
    }
}
