/*
 * Type token naming PushNotificationsStore for the About Us view model factory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import bs.TypeReference

class AboutUsPushNotificationsStoreToken : TypeReference<PushNotificationsStore>()
