package com.miletec.apps.ui.ralsarex.home

/**
 * Calling it performs no work, since the invoke body is empty.
 */
object HomeNoArgAction7 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
