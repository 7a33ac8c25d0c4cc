package com.miletec.apps.domain.device

import deals.DeviceDeal
import mini.Action
import mini.Resource

/**
 * deals is nullable; read it together with task for this subscription.
 */
@Action
data class DealsLoadedAction(
    val subscriptionId: String,
    val task: Resource,
    val deals: List<DeviceDeal>?
)
