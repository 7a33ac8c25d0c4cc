/*
 * Fixes UserNotificationsDebugViewModel as the type argument of its TypeReference superclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel

class UserNotificationsDebugViewModelToken :
    TypeReference<UserNotificationsDebugViewModel>()
