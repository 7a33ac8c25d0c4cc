/*
 * Action that names, through productId, the product whose user notifications should be cleared.
 */
package com.miletec.apps.domain.usernotifications

import mini.Action

@Action
data class ClearUserNotificationsForProductAction(
  val productId: String,
)
