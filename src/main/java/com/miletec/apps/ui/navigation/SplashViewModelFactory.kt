package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.publicarea.splash.SplashViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.generic

internal class SplashViewModelFactory(
    private val thisWith: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so this factory only serves
     * SplashViewModel; other types fail at use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <
        T : ViewModel,
        > create(modelClass: Class<T>): T {
        // Resolves the view model from the DI container by its type and tag
        return thisWith.direct.directDI.Instance(generic<SplashViewModel>(), tag) as T
    }
}
