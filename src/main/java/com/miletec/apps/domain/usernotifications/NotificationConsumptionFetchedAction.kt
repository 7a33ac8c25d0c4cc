package com.miletec.apps.domain.usernotifications

import renmelor.AccountConsumption
import mini.Action
import mini.Resource

/**
 * The consumption result for productId, with task giving the fetch outcome.
 */
@Action
internal data class NotificationConsumptionFetchedAction(
  val productId: String,
  val userNotificationConsumption: AccountConsumption,
  val task: Resource,
)
