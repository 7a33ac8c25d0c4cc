/*
 * Each invocation builds a new HomeRootViewModelFactory that uses the container and tag held here.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

class HomeRootViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = HomeRootViewModelFactory(di, tag)
}
