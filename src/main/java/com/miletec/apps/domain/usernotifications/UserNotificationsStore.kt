/*
 * Keeps per-product notification preferences and consumption data in UserNotificationsState, keyed
 * by productId, and mirrors preference changes to the controller. The initial preference map is
 * read from the controller; each preference handler updates state with setState and then saves or
 * clears through the controller. Fetching takes two actions: FetchNotificationConsumptionAction
 * records a task entry and asks the controller to load, and NotificationConsumptionFetchedAction
 * later stores the result and its task.
 */
package com.miletec.apps.domain.usernotifications

import app.util.plus
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import dormevik.DormeVikController
import dormevik.UserNotificationsState
import app.dispatch.BaseStore
import mini.Resource

class UserNotificationsStore(
    private val controller: DormeVikController
) : BaseStore<UserNotificationsState>() {

    override fun initialState() = UserNotificationsState(
        userNotificationsPreferenceMap = controller.getUserNotifications()
    )

    fun onClearAllUserNotifications(action: ClearAllUserNotificationsAction) {
        controller.clearUserNotifications()
        setState(
            state.copy(
                userNotificationsPreferenceMap = emptyMap()
            )
        )
    }

    fun onClearUserNotificationsForProduct(action: ClearUserNotificationsForProductAction) {
        setState(
            state.copy(
                userNotificationsPreferenceMap = state.userNotificationsPreferenceMap - action.productId
            )
        )
        // Saves the map read back from state after setState, not a separately built copy.
        controller.saveUserNotifications(userNotificationsConfigs = state.userNotificationsPreferenceMap)
    }

    fun onFetchNotificationConsumption(action: FetchNotificationConsumptionAction) {
        // Replaces any earlier task entry for this product before the load starts.
        setState(
            state.copy(
                consumptionTaskMap = state.consumptionTaskMap.plus(
                    action.productId,
                    Resource.f()
                )
            )
        )
        controller.loadConsumption(subscriptionId = action.subscriptionId, productId = action.productId)
    }

    fun onNotificationConsumptionFetched(action: NotificationConsumptionFetchedAction) {
        setState(
            state.copy(
                consumptionMap = state.consumptionMap.plus(
                    action.productId,
                    action.userNotificationConsumption
                ),
                consumptionTaskMap = state.consumptionTaskMap.plus(action.productId, action.task)
            )
        )
    }

    fun onSetUserNotification(action: SetUserNotificationAction) {

        // With no config for the product, the list starts empty, and the account and subscription
        // ids always come from the action rather than the stored config.
        val config = state.userNotificationsPreferenceMap[action.productId]

        val userNotificationDataMap = config?.userNotificationDataMap ?: emptyList()
        val newUserNotificationConfig =
            UserNotificationsConfig(
                accountId = action.accountId,
                subscriptionId = action.subscriptionId,
                userNotificationDataMap = userNotificationDataMap.filter { it.type != action.type } + action.consumptionNotificationData
            )

        setState(
            state.copy(
                userNotificationsPreferenceMap = state.userNotificationsPreferenceMap +
                    (action.productId to newUserNotificationConfig)
            )
        )
        controller.saveUserNotifications(userNotificationsConfigs = state.userNotificationsPreferenceMap)
    }
}
