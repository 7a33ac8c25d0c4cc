/*
 * Singleton callback taking two strings and a Boolean; invoke forwards all three to
 * onStringPairChanged, which ignores them.
 */
package com.miletec.apps.ui.ralsarex.home

object NoOpStringBooleanConsumerA : (String, String, Boolean) -> Unit {

    fun onStringPairChanged(first: String, second: String, third: Boolean) {
    }

    override fun invoke(first: String, second: String, third: Boolean) {
        onStringPairChanged(first, second, third)
    }
}
