/*
 * Each invocation returns a new HomeNetflixViewModelFactory with the same container and tag, and
 * no factory is kept between calls.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class HomeNetflixViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = HomeNetflixViewModelFactory(
        di = di,
        tag = tag,
    )
}
