/*
 * Empty subclass of n_2 with UserNotificationsStore as its type argument, read by
 * UserNotificationsDebugViewModelProvider.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.usernotifications.UserNotificationsStore

class UserNotificationsDebugStoreToken : n_2<UserNotificationsStore>()
