/*
 * Action that asks for notification consumption for one account, subscription and product.
 */
package com.miletec.apps.domain.usernotifications

import mini.Action

@Action
data class FetchNotificationConsumptionAction(
  val accountId: String,
  val subscriptionId: String,
  val productId: String,
)
