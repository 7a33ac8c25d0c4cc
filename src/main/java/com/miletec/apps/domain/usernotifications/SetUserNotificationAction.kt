/*
 * Action that sets a user notification of a given type and its data for an account, subscription
 * and product, with all three ids passed together.
 */
package com.miletec.apps.domain.usernotifications

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import mini.Action

@Action
data class SetUserNotificationAction(
  val accountId: String,
  val subscriptionId: String,
  val productId: String,
  val type: UserNotificationType,
  val consumptionNotificationData: UserNotificationData,
)
