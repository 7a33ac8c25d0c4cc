/*
 * Empty subclass of n_2 with UserNotificationsDebugViewModel as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel

class UserNotificationsDebugViewModelToken2 : n_2<UserNotificationsDebugViewModel>()
