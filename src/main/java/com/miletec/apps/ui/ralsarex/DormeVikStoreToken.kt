package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.usernotifications.UserNotificationsStore

/**
 * Its type argument matches RenmeLorStoreToken; the classes are distinct.
 */
class DormeVikStoreToken : n_2<UserNotificationsStore>()
