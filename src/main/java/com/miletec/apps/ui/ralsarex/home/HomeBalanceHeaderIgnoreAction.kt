/*
 * Shared singleton handler that accepts an action result and discards it.
 */
package com.miletec.apps.ui.ralsarex.home

import ui.homeoffers.ActionResult

object HomeBalanceHeaderIgnoreAction : (ActionResult) -> Unit {

    override fun invoke(actionResult: ActionResult) {}
}
