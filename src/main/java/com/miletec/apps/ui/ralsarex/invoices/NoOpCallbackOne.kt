/*
 * Callback object that takes no arguments and does nothing when invoked.
 */
package com.miletec.apps.ui.ralsarex.invoices

internal object NoOpCallbackOne : () -> Unit {
    override fun invoke() { /* no-op */ }
}
