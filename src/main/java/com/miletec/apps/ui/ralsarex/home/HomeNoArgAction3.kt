package com.miletec.apps.ui.ralsarex.home

/**
 * Holds no state, so repeated or concurrent calls all behave identically.
 */
object HomeNoArgAction3 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
