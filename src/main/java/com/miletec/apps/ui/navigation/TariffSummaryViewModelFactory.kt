package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.ralsarex.tariffs.TariffSummaryViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * A factory for a [TariffSummaryViewModel].
 *
 * @property di [DI]
 * @property tag [TariffSummaryViewModel] tag.
 */
internal class TariffSummaryViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    /**
     * Retrieves the [TariffSummaryViewModel] bound in [di].
     *
     * @param modelClass unused.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this cast is unchecked: a request for another ViewModel class
        // fails only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return di.direct.instance<TariffSummaryViewModel>(tag = tag) as T
    }
}
