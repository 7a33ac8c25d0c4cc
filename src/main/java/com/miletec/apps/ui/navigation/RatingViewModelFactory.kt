package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.ralsarex.RatingViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.generic

internal class RatingViewModelFactory(
    private val thisWith: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so only RatingViewModel requests are valid
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <
        T : ViewModel,
        > create(modelClass: Class<T>): T {
        // Resolves the view model from the DI container by its type and tag
        return thisWith.direct.directDI.Instance(generic<RatingViewModel>(), tag) as T
    }
}
