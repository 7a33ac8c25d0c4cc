/*
 * Supplier that returns a new HomeGraph14ViewModelFactory, built from the stored DI container and
 * tag, each time it is invoked.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class HomeGraph14ViewModelFactoryProvider(private val thisWith: DI,
                                          private val tag: Any?) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return HomeGraph14ViewModelFactory(thisWith, tag)
    }
}
