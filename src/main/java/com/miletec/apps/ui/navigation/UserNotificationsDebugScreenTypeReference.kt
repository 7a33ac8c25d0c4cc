/*
 * Singleton type reference that names UserNotificationsDebugViewModel as its type argument, like
 * the view model reference object.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel

internal object UserNotificationsDebugScreenTypeReference : TypeReference<UserNotificationsDebugViewModel>()
