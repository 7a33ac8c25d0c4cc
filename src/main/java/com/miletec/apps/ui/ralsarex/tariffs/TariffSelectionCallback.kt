package com.miletec.apps.ui.ralsarex.tariffs


/**
 * Zero-argument callback that reports this bundle's title to onSelect when invoked.
 */
class TariffSelectionCallback(
    private val onSelect: (String) -> Unit,
    private val bundle: TariffBundle,
) : () -> Unit {
    /**
     * bundle.title is read on each call, not captured at construction.
     */
    override fun invoke() {
        onSelect(bundle.title)
    }
}
