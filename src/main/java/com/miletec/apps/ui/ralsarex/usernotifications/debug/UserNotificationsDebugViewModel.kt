/*
 * Drives a debug screen for user notifications: setup subscribes to the notifications store and
 * publishes each state's preference map to the view, while the other methods turn screen input
 * into actions sent through the dispatcher. setup must be called before the view receives
 * anything. The action methods only dispatch, so any resulting change reaches the screen by coming
 * back through that store subscription.
 */
package com.miletec.apps.ui.ralsarex.usernotifications.debug

import app.dispatch.Dispatcher
import app.dispatch.FlowOperators
import app.dispatch.asFlow
import com.miletec.apps.domain.usernotifications.ClearAllUserNotificationsAction
import com.miletec.apps.domain.usernotifications.ClearUserNotificationsForProductAction
import com.miletec.apps.domain.usernotifications.SetUserNotificationAction
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import flow.FlowLauncher
import mini.Resource

class UserNotificationsDebugViewModel(
    private val userNotificationsStore: UserNotificationsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<UserNotificationsDebugViewData>>() {

    /**
     * Each store emission is mapped through the view data factory, so a null preference map in the
     * state reaches the view as a Resource holding null rather than being skipped.
     */
    fun setup() {
        launchOnUi(
            FlowLauncher.onEach(
                FlowOperators.map(
                    userNotificationsStore.asFlow(),
                    { state ->
                        UserNotificationsDebugViewData.fromPreferenceMap(
                            state.userNotificationsPreferenceMap
                        )
                    }
                )
            ) { resource ->
                viewLiveData.p(resource)
            }
        )
    }

    fun deleteAllNotifications() {
        dispatchOnUi(dispatcher, ClearAllUserNotificationsAction)
    }

    fun deleteCurrentNotifications(productId: String) {
        dispatchOnUi(dispatcher, ClearUserNotificationsForProductAction(productId))
    }

    fun resetUserNotificationDate(
        accountId: String,
        subscriptionId: String,
        productId: String,
        type: UserNotificationType,
        value: Any,
        isNoThresholdSmsSent: Boolean
    ) {
        // The cast of value depends on type: DATA and CALLS need a Long, while ADDITIONAL_CHARGES
        // needs a Double. Any other boxed type, such as an Int 5 for DATA, throws
        // ClassCastException before anything is dispatched. The third argument is null in every
        // branch.
        val data = when (type) {
            UserNotificationType.DATA -> UserNotificationData.DataConsumptionNotificationData(
                value as Long, isNoThresholdSmsSent, null
            )
            UserNotificationType.CALLS -> UserNotificationData.CallsConsumptionNotificationData(
                value as Long, isNoThresholdSmsSent, null
            )
            UserNotificationType.ADDITIONAL_CHARGES -> UserNotificationData.AdditionalChargesConsumptionNotificationData(
                value as Double, isNoThresholdSmsSent, null
            )
        }
        dispatchOnUi(
            dispatcher,
            SetUserNotificationAction(
                accountId = accountId,
                subscriptionId = subscriptionId,
                productId = productId,
                type = type,
                consumptionNotificationData = data
            )
        )
    }
}
