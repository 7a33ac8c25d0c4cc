/*
 * Store for PushNotificationsState that delegates side effects to the handler: on initialize it
 * asks for status and device info, on accounts loaded it registers the device token, and loaded
 * device info is copied into state.
 */
package com.miletec.apps.domain.pushnotifications

import com.miletec.apps.domain.user.AccountsLoadedAction
import app.dispatch.BaseStore
import pushnotifications.PushNotificationsHandler
import pushnotifications.PushNotificationsState

class PushNotificationsStore(
    private val pushNotificationsController: PushNotificationsHandler
) : BaseStore<PushNotificationsState>() {
    override fun initialize() {
        pushNotificationsController.publishStatusAndLoadDeviceInfo()
    }

    fun onAccountsLoaded(action: AccountsLoadedAction) {
        // If the action has no accounts, userInfoId is passed as null.
        pushNotificationsController.registerDeviceToken(
            action.accounts?.userInfoId
        )
    }

    fun onPushNotificationDeviceInfoLoaded(action: PushNotificationDeviceInfoLoaded) {
        state = state.copy(deviceInfo = action.pushNotificationDeviceInfo)
    }
}
