/*
 * Creates a fresh LegacyTvProductDetailViewModelFactory on each invoke, passing through the di
 * container and tag unchanged.
 */
package com.miletec.apps.ui.navigation

class LegacyTvProductDetailViewModelFactoryProvider(
    val di: org.kodein.di.DI,
    val tag: Any?
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return LegacyTvProductDetailViewModelFactory(di, tag)
    }
}
