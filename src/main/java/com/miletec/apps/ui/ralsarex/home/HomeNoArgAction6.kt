package com.miletec.apps.ui.ralsarex.home

/**
 * No fields, so this instance carries nothing from one call to the next.
 */
object HomeNoArgAction6 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
