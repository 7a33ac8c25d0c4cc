/*
 * Returns a new AccountViewModelFactory on every call, each one carrying the same container and
 * tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

class AccountViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = AccountViewModelFactory(di, tag)
}
