/*
 * Singleton Boolean callback; invoke forwards to onBooleanChanged, which ignores the value.
 */
package com.miletec.apps.ui.ralsarex.home

object NoOpBooleanConsumerA : (Boolean) -> Unit {

    fun onBooleanChanged(it: Boolean) {
    }

    override fun invoke(it: Boolean) {
        onBooleanChanged(it)
    }
}
