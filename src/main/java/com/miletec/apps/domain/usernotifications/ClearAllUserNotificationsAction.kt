/*
 * Action with no fields that asks to clear all user notifications.
 */
package com.miletec.apps.domain.usernotifications

import mini.Action

@Action
data object ClearAllUserNotificationsAction
