/*
 * Holds account and subscription identifiers plus a list of notification data. @Keep stops code
 * shrinking from removing or renaming this class.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserNotificationsConfig(
  val accountId: String,
  val subscriptionId: String,
  val userNotificationDataMap: List<UserNotificationData>
)
