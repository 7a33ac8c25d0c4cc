/*
 * Zero-argument function object whose invoke returns at once without any effect.
 */
package com.miletec.apps.ui.ralsarex.invoices

internal object NoOpCallbackTwo : () -> Unit {
    override fun invoke() { /* no-op */ }
}
