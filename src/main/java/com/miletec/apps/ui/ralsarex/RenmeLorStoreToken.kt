package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.usernotifications.UserNotificationsStore

/**
 * Shares UserNotificationsStore as its type argument with DormeVikStoreToken.
 */
class RenmeLorStoreToken : n_2<UserNotificationsStore>()
