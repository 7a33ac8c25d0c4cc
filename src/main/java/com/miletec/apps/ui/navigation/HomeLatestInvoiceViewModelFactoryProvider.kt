/*
 * Defers factory creation, so each invocation returns a new latest invoice view model factory that
 * shares the stored container and tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class HomeLatestInvoiceViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = HomeLatestInvoiceViewModelFactory(
        di = di,
        tag = tag,
    )
}
