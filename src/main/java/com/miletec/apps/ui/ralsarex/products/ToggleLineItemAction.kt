/*
 * One-argument action that passes the toggle state, then the line item's subscription id and
 * product id, to onToggle.
 */
package com.miletec.apps.ui.ralsarex.products

internal class ToggleLineItemAction(
    private val onToggle: (Boolean, String, String) -> Unit,
    private val item: HomeProductItem,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        onToggle(selected, (item as HomeProductItem.LineItem).subscriptionId, item.productId)
    }
}
