package com.miletec.apps.ui.ralsarex.tariffs

/**
 * Zero-argument callback that passes item.name to onSelect when invoked.
 */
class TariffSelectionAction(
    private val onSelect: (String) -> Unit,
    private val item: DeviceItem,
) : () -> Unit {
    /**
     * The name is fetched from item at call time, not construction.
     */
    override fun invoke() {
        onSelect(item.name)
    }
}
