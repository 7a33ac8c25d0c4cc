/*
 * Singleton handler that accepts one string and discards it, doing nothing.
 */
package com.miletec.apps.ui.ralsarex.home

internal object HomeTextIgnoreAction : (String) -> Unit {

    override fun invoke(text: String) {
    }
}
