/*
 * Action carrying a subscription's nullable list of device deals and its Task.
 */
package com.miletec.apps.domain.device

import app.devices.deals.DeviceDeal
import mini.Action
import mini.Task

@Action
data class DealsLoadedAction(
    val subscriptionId: String,
    val task: Task,
    val deals: List<DeviceDeal>?
)
