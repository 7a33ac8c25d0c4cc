/*
 * Stateless singleton callback with no parameters; invoking it has no effect.
 */
package com.miletec.apps.ui.ralsarex.invoices

internal object NoOpCallbackThree : () -> Unit {
    override fun invoke() { /* no-op */ }
}
