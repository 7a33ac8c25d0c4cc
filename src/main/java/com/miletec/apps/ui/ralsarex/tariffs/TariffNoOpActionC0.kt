/*
 * Shared singleton callback that does nothing when invoked and returns Unit.
 */
package com.miletec.apps.ui.ralsarex.tariffs

object TariffNoOpActionC0 : () -> Unit {
    override fun invoke() = Unit
}
