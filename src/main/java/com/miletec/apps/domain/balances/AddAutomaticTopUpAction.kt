/*
 * Action carrying one automatic top-up request to be added.
 */
package com.miletec.apps.domain.balances

import app.balances.effects.AutomaticTopUpRequest

@mini.Action
data class AddAutomaticTopUpAction(val automaticTopUpRequest: AutomaticTopUpRequest)
