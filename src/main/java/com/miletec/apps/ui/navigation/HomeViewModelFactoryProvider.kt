/*
 * Each invocation yields a new HomeViewModelFactory carrying the stored container and tag, created
 * only when invoked.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class HomeViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = HomeViewModelFactory(
        di = di,
        tag = tag,
    )
}
