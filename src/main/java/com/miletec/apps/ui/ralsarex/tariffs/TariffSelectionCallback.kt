package com.miletec.apps.ui.ralsarex.tariffs

import jm.ProductBundle

/**
 * Zero-argument callback that reports this bundle's name to onSelect when invoked.
 */
class TariffSelectionCallback(
    private val onSelect: (String) -> Unit,
    private val bundle: ProductBundle,
) : () -> Unit {
    /**
     * bundle.name() is read on each call, not captured at construction.
     */
    override fun invoke() {
        onSelect(bundle.name())
    }
}
