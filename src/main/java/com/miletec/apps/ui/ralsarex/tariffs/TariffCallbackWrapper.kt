/*
 * Function object that forwards every invoke call straight to onClick.
 */
package com.miletec.apps.ui.ralsarex.tariffs

class TariffCallbackWrapper(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
