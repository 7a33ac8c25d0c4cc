/*
 * Works out a pager page from a product type and an optional product id, then jumps there without
 * animation.
 */
package com.miletec.apps.ui.ralsarex.products

import androidx.compose.foundation.pager.PagerState

// Resolves the page of the requested product and scrolls the pager to it.
private class ScrollToProductTypeSuspend(
    private val productType: HomeProductType?,
    private val productId: String?,
    private val fallbackIndex: Int,
    private val viewData: ProductsViewData,
    private val listState: PagerState,
) {
    suspend fun run() {
        val index = when (productType) {
            HomeProductType.LINE -> {
                // A null productId falls back to fallbackIndex. A non-null id with no matching
                // line gives -1 from indexOfFirst rather than the fallback, so no scroll happens.
                productId?.let { targetId ->
                    viewData.products.indexOfFirst { it is HomeProductItem.LineItem && it.productId == targetId }
                } ?: fallbackIndex
            }

            // Entertainment and internet each go to the first item of that kind, or to -1 when
            // there is none.
            HomeProductType.ENTERTAINMENT -> viewData.products.indexOfFirst { it is HomeProductItem.EntertainmentItem }
            HomeProductType.INTERNET -> viewData.products.indexOfFirst { it is HomeProductItem.InternetItem }
            HomeProductType.ENERGY -> {
                // Energy logs a message through es.a_2.a.r and then uses fallbackIndex.
                es.a_2.a.r("Feature not supported yet: $productType")
                fallbackIndex
            }

            else -> fallbackIndex
        }

        // A negative result, including a negative fallbackIndex, leaves the pager where it is.
        if (index >= 0) {
            listState.scrollToPage(index)
        }
    }
}
