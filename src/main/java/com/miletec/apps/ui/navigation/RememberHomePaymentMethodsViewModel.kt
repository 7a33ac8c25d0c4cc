/*
 * A no-argument function that builds a new HomePaymentMethodsViewModelFactory from the stored DI
 * and tag on every call.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

class RememberHomePaymentMethodsViewModel(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = HomePaymentMethodsViewModelFactory(di, tag)
}
