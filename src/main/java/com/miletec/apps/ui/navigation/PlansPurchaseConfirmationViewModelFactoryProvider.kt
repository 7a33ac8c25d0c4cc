/*
 * Defers creation: each call builds a new PlansPurchaseConfirmationViewModelFactory carrying the
 * same container and tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

internal class PlansPurchaseConfirmationViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory {

    override fun invoke() : ViewModelProvider.Factory = PlansPurchaseConfirmationViewModelFactory(di = di, tag = tag)
}
