/*
 * Each call returns a new home debt view model factory bound to the stored container and tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class HomeDebtViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = HomeDebtViewModelFactory(
        di = di,
        tag = tag,
    )
}
