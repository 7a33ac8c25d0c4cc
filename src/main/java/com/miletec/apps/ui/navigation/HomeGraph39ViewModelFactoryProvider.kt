/*
 * Each invoke constructs a new HomeGraph39ViewModelFactory sharing this container and tag, so
 * separately obtained factories perform the same lookup.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

class HomeGraph39ViewModelFactoryProvider(
    private val thisWith: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory  {

    override fun invoke(): ViewModelProvider.Factory {
        return HomeGraph39ViewModelFactory(
            thisWith = thisWith,
            tag = tag
        )
    }

}
