/*
 * Callback that accepts an integer index, ignores it and does nothing.
 */
package com.miletec.apps.ui.ralsarex.invoices

internal object NoOpIndexCallback : (Int) -> Unit {
    override fun invoke(index: Int) { /* no-op */ }
}
