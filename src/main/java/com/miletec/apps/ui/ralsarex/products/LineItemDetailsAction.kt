/*
 * Zero-argument action that passes the line item's account id, subscription id, product id and
 * line type to onDetails, in that order; one cast lets Kotlin smart-cast the later reads.
 */
package com.miletec.apps.ui.ralsarex.products

internal class LineItemDetailsAction(
    private val onDetails: (String, String, String, HomeProductItem.LineItem.LineType) -> Unit,
    private val item: HomeProductItem,
) : () -> Unit {
    override fun invoke() {
        onDetails(
            (item as HomeProductItem.LineItem).accountId,
            item.subscriptionId,
            item.productId,
            item.lineType
        )
    }
}
