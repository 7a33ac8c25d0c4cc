/*
 * Action that carries the fetched consumption for a product, together with the task result.
 */
package com.miletec.apps.domain.usernotifications

import mini.Action
import mini.Task

@Action
data class NotificationConsumptionFetchedAction(
  val productId: String,
  val userNotificationConsumption: AccountConsumption,
  val task: Task,
)
