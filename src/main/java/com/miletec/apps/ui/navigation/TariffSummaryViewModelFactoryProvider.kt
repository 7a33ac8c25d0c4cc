package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI

/**
 * A provider of [TariffSummaryViewModelFactory] for the given [di] and [tag].
 */
internal class TariffSummaryViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory {

    /**
     * A new factory is built on each call; it only captures di and tag, with no lookup yet.
     */
    override fun invoke() : ViewModelProvider.Factory = TariffSummaryViewModelFactory(di = di, tag = tag)
}
