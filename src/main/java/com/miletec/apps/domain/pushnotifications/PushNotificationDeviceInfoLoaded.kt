/*
 * Action that carries a loaded PushNotificationDeviceInfo to whatever handles it.
 */
package com.miletec.apps.domain.pushnotifications

import mini.Action

import pushnotifications.PushNotificationDeviceInfo

@Action
data class PushNotificationDeviceInfoLoaded(
    val pushNotificationDeviceInfo: PushNotificationDeviceInfo
)
