/*
 * Lazily supplies view model factories: each invoke creates a new HomeGraph38ViewModelFactory with
 * this container and tag, and all of them resolve alike.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

class HomeGraph38ViewModelFactoryProvider(
    private val thisWith: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory  {

    override fun invoke(): ViewModelProvider.Factory {
        return HomeGraph38ViewModelFactory(
            thisWith = thisWith,
            tag = tag
        )
    }

}
