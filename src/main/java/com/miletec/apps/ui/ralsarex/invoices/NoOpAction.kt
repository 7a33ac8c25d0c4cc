/*
 * A shared callback for places that need an action doing nothing.
 */
package com.miletec.apps.ui.ralsarex.invoices

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
