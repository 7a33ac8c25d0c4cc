package com.miletec.apps.domain.tariff

import mini.Action
import mini.Resource

/**
 * Carries only task, with no account or subscription identifiers for handlers.
 */
@Action
data class TvSubscriptionAddedAction(val task: Resource)
