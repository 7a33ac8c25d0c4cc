/*
 * Reports the size of the held product list at the moment it is invoked.
 */
package com.miletec.apps.ui.ralsarex.products

class ProductCountProvider(
    private val products: List<HomeProductItem>
) : () -> Int {
    override fun invoke(): Int = products.size
}
