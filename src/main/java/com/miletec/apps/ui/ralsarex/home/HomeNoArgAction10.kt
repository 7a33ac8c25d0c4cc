package com.miletec.apps.ui.ralsarex.home

/**
 * One shared instance; calls leave all program state unchanged.
 */
object HomeNoArgAction10 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
