package com.miletec.apps.ui.ralsarex.home

/**
 * Returns Unit without side effects, however many times it is called.
 */
object HomeNoArgAction5 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
