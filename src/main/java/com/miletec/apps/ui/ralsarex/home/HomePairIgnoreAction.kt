/*
 * Singleton handler taking two strings and discarding both without any effect.
 */
package com.miletec.apps.ui.ralsarex.home

internal object HomePairIgnoreAction : (String, String) -> Unit {

    override fun invoke(externalId: String, details: String) {
    }
}
