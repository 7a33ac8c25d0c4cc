/*
 * Singleton ActionResult callback; invoke forwards the result to onActionResult, whose empty body
 * ignores it.
 */
package com.miletec.apps.ui.ralsarex.home

import ui.homeoffers.ActionResult

object NoOpActionResultConsumerD : (ActionResult) -> Unit {

    fun onActionResult(it: ActionResult) {
    }

    override fun invoke(it: ActionResult) {
        onActionResult(it)
    }
}
