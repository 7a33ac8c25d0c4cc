/*
 * Carries the products loaded for a task; products may be null.
 */
package com.miletec.apps.domain.tariff

import com.miletec.apps.network.products.TariffProduct
import mini.Action
import mini.Task

@Action
data class ProductsLoadedAction(
    val products: List<TariffProduct>?,
    val task: Task
)
