/*
 * Singleton whose superType carries UserNotificationsDebugViewModel as the type argument for the
 * debug factory's token.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel

internal object UserNotificationsDebugViewModelTypeReference : TypeReference<UserNotificationsDebugViewModel>()
