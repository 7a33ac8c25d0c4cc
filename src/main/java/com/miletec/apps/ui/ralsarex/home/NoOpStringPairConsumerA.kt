/*
 * Singleton two-String callback; invoke passes both arguments to onStringPairChanged, which does
 * nothing with them.
 */
package com.miletec.apps.ui.ralsarex.home

object NoOpStringPairConsumerA : (String, String) -> Unit {

    fun onStringPairChanged(first: String, second: String) {
    }

    override fun invoke(first: String, second: String) {
        onStringPairChanged(first, second)
    }
}
