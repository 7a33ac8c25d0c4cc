/*
 * Function object that runs the wrapped onClick lambda on each invoke.
 */
package com.miletec.apps.ui.ralsarex.tariffs

class TariffCallbackAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
