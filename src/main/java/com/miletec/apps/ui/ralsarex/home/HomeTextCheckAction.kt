/*
 * Singleton handler that receives one string and returns without using it.
 */
package com.miletec.apps.ui.ralsarex.home

internal object HomeTextCheckAction : (String) -> Unit {

    override fun invoke(text: String) {
    }
}
