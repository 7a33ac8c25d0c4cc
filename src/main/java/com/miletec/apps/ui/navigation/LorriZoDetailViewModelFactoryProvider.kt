/*
 * Each call returns a new LorriZoDetailViewModelFactory that carries the DI container and tag
 * given at construction.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

class LorriZoDetailViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = LorriZoDetailViewModelFactory(
        di = di,
        tag = tag
    )
}
