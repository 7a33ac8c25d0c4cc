package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * A factory for a [ViewModel] that obtains its own [PlansCatalogViewModel] from
 * [di], and returns it as a [ViewModel].
 *
 * @property di the container the view model is retrieved from.
 * @property tag [PlansCatalogViewModel] tag.
 */
internal class PlansCatalogViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    /**
     * Retrieves the [PlansCatalogViewModel] bound in [di].
     *
     * @param modelClass unused.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this cast is unchecked: a request for any other ViewModel
        // class fails only where the caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return di.direct.instance<PlansCatalogViewModel>(tag = tag) as T
    }
}
