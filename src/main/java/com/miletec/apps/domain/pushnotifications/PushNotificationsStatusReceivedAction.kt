/*
 * Action carrying whether push notifications are enabled, plus optional per-channel string/boolean
 * pairs that default to empty.
 */
package com.miletec.apps.domain.pushnotifications

import mini.Action

@Action
data class PushNotificationsStatusReceivedAction(
    val enabled: Boolean,
    val channelInfo: List<Pair<String, Boolean>> = emptyList()
)
