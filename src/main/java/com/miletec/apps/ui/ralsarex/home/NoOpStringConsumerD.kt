/*
 * Singleton String callback; invoke forwards to onStringChanged, whose empty body discards it.
 */
package com.miletec.apps.ui.ralsarex.home

object NoOpStringConsumerD : (String) -> Unit {

    fun onStringChanged(it: String) {
    }

    override fun invoke(it: String) {
        onStringChanged(it)
    }
}
