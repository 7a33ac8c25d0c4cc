/*
 * Zero-argument supplier that returns a new HomeGraph13ViewModelFactory over the same DI container
 * and tag on every call.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class HomeGraph13ViewModelFactoryProvider(private val thisWith: DI,
                                          private val tag: Any?) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return HomeGraph13ViewModelFactory(thisWith, tag)
    }
}
