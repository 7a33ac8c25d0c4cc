/*
 * Singleton zero-argument callback whose invoke delegates to onAction, which does nothing.
 */
package com.miletec.apps.ui.ralsarex.home

object NoOpActionC : () -> Unit {

    fun onAction() {
    }

    override fun invoke() {
        onAction()
    }
}
