/*
 * Returns, on each invocation, a new PlansViewModelFactory from the stored DI container and tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class PlansViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = PlansViewModelFactory(di, tag)
}
