/*
 * Wraps the product list read and written by TariffProductsJsonAdapter.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffProducts(
    val products: List<TariffProduct>
)
