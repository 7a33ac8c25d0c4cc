/*
 * Wraps a no-argument callback so that invoking this runs the wrapped action directly.
 */
package com.miletec.apps.ui.ralsarex.invoices

class DelegatingAction(
    private val action: () -> Unit
) : () -> Unit by action
