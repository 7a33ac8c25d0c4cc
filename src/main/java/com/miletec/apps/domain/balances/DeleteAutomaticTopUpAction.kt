/*
 * Action carrying only the identifier of the automatic top-up to delete.
 */
package com.miletec.apps.domain.balances

@mini.Action
data class DeleteAutomaticTopUpAction(val automaticTopUpId: String)
