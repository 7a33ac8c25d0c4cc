package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.pushnotifications.PushNotificationsStore

// Captures the generic type used to resolve PushNotificationsStore from the DI container.
class AboutUsPushNotificationsToken : n_2<PushNotificationsStore>()
