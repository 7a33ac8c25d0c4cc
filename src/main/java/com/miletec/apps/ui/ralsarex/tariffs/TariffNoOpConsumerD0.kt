/*
 * Shared singleton String callback that ignores its argument and returns Unit.
 */
package com.miletec.apps.ui.ralsarex.tariffs

object TariffNoOpConsumerD0 : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
