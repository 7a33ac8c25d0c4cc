/*
 * Defers factory creation, so each invoke returns a new ProductsViewModelFactory sharing this DI
 * container and tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

class ProductsViewModelFactoryProvider(
    val thisWith: DI,
    val tag: Any?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ProductsViewModelFactory(
            thisWith = thisWith,
            tag = tag
        )
    }
}
