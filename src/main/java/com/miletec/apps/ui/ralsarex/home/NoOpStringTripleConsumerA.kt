/*
 * Singleton three-String callback; invoke passes all three arguments unchanged to
 * onStringTripleChanged, whose empty body discards them.
 */
package com.miletec.apps.ui.ralsarex.home

object NoOpStringTripleConsumerA : (String, String, String) -> Unit {

    fun onStringTripleChanged(first: String, second: String, third: String) {
    }

    override fun invoke(first: String, second: String, third: String) {
        onStringTripleChanged(first, second, third)
    }
}
