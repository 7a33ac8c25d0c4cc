/*
 * Signals that a TV subscription was added, carrying only its Task.
 */
package com.miletec.apps.domain.tariff

import mini.Action
import mini.Task

@Action
data class TvSubscriptionAddedAction(val task: Task)
