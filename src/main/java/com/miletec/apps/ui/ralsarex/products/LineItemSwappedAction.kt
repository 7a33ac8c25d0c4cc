/*
 * Zero-argument action that calls onSwapped with the product id first and the subscription id
 * second, the reverse of the sibling actions.
 */
package com.miletec.apps.ui.ralsarex.products

internal class LineItemSwappedAction(
    private val onSwapped: (String, String) -> Unit,
    private val item: HomeProductItem,
) : () -> Unit {
    override fun invoke() {
        onSwapped((item as HomeProductItem.LineItem).productId, (item as HomeProductItem.LineItem).subscriptionId)
    }
}
