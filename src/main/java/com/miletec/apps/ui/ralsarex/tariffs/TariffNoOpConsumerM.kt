/*
 * Shared singleton String callback that ignores its argument and returns Unit.
 */
package com.miletec.apps.ui.ralsarex.tariffs

object TariffNoOpConsumerM : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
