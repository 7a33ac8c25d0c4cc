/*
 * Singleton Function1 whose invoke hands the given HomeAlertModel.AlertType to a private handler
 * that ignores it.
 */
package com.miletec.apps.ui.ralsarex.home

object HomeSingleArgAction11 : Function1<HomeAlertModel.AlertType, Unit> {
    override fun invoke(p1: HomeAlertModel.AlertType) {
        handle(p1)
    }

    private fun handle(it: HomeAlertModel.AlertType) {
        // No-op default callback
    }
}
