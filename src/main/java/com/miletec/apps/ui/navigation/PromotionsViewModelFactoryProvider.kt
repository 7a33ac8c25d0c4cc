/*
 * Each invoke returns a new PromotionsViewModelFactory bound to the stored DI container and tag,
 * for callers needing a factory supplier.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

/** `() -> ViewModelProvider.Factory` supplying [PromotionsViewModelFactory] to `rememberViewModel`. */
class PromotionsViewModelFactoryProvider(private val di: DI, private val tag: Any?) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = PromotionsViewModelFactory(di, tag)
}
