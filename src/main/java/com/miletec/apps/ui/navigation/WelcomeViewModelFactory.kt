package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.publicarea.welcome.WelcomeViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.generic

internal class WelcomeViewModelFactory(
    private val thisWith: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so this factory only serves
     * WelcomeViewModel; other types fail at use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <
        T : ViewModel,
        > create(modelClass: Class<T>): T {
        // Resolves the view model from the DI container by its type and tag
        return thisWith.direct.directDI.Instance(generic<WelcomeViewModel>(), tag) as T
    }
}
