/*
 * Shared singleton String callback that ignores its argument and returns Unit.
 */
package com.miletec.apps.ui.ralsarex.tariffs

object TariffNoOpConsumerL : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
