/*
 * Drives the consumption notification settings screen for one product. setup requests accounts and
 * the consumption summary, then watches the notifications and consumption stores and turns their
 * state into DormeVikViewData for the view. setupConsumptionNotification builds a typed setting
 * from an untyped value and dispatches it for the current account. It then shows or hides the
 * system notification, depending on whether any product has an enabled setting.
 */
package com.miletec.apps.ui.ralsarex.usernotifications.consumption

import android.content.Context
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.usernotifications.SetUserNotificationAction
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.utils.PermissionChecker
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import app.dispatch.select
import mini.Resource
import com.miletec.apps.domain.usernotifications.NotificationPublisher
import app.dispatch.a
import kotlinx.coroutines.flow.onEach

class ConsumptionNotificationViewModel(
    private val userNotificationsStore: UserNotificationsStore,
    private val consumptionStore: ConsumptionStore,
    private val userStore: UserStore,
    private val dispatcher: Dispatcher,
    private val permissionsHelper: PermissionChecker
) : BaseViewModel<Resource<DormeVikViewData>>() {

    private fun loadData(subscriptionId: String, productId: String) {
        // Accounts are requested only while none are loaded, so repeated setups do not reload
        // them. The consumption summary is requested on every call.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
        dispatchOnUi(dispatcher, LoadConsumptionSummaryAction(subscriptionId, productId))
    }

    fun setup(
        subscriptionId: String,
        productId: String,
        userNotificationType: UserNotificationType
    ) {
        loadData(subscriptionId, productId)
        launchOnUi(
            // Re-evaluates the view data whenever either store changes
            SourceList<Any?>()
                .also {
                    // Each entry pairs a store with a lambda that yields the value watched for
                    // that store.
                    it.a().add(userNotificationsStore to { userNotificationsStore.state })
                    it.a().add(consumptionStore to {
                        // A product with no task entry yet falls back to Resource.d(), so this
                        // source never yields null.
                        consumptionStore.state.consumptionTaskMap[productId]
                            ?: Resource.d()
                    })
                }
                .combine(true)
                .select {
                    // The block reads the stores' current state directly, not the combined values.
                    // The permission flag is re-checked each time the view data is rebuilt.
                    DormeVikViewData.create(
                        userNotificationsConfig = userNotificationsStore.state.userNotificationsPreferenceMap[productId],
                        userNotificationType = userNotificationType,
                        consumptionList = consumptionStore.state.consumptionMap[productId],
                        notificationsPermissionEnabled = permissionsHelper.hasAllPermissions(PermissionChecker.NOTIFICATION_PERMISSIONS)
                    )
                }
                .onEach { viewLiveData.p(it) }
        )
    }

    fun setupConsumptionNotification(
        context: Context,
        subscriptionId: String,
        productId: String,
        type: UserNotificationType,
        value: Any,
        enabled: Boolean
    ) {
        // With no loaded account nothing is dispatched, but the show or hide step below still
        // runs.
        userStore.state.account?.let { account ->
            val userNotificationData = when (type) {
                UserNotificationType.DATA -> {
                    // value must match the type: Long for DATA and CALLS, Double for
                    // ADDITIONAL_CHARGES. Any other runtime type makes the cast throw
                    // ClassCastException.
                    UserNotificationData.DataConsumptionNotificationData(value as Long, enabled)
                }
                UserNotificationType.CALLS -> {
                    UserNotificationData.CallsConsumptionNotificationData(value as Long, enabled)
                }
                UserNotificationType.ADDITIONAL_CHARGES -> {
                    UserNotificationData.AdditionalChargesConsumptionNotificationData(value as Double, enabled)
                }
            }
            dispatchOnUi(
                dispatcher,
                SetUserNotificationAction(
                    accountId = account.accountId,
                    subscriptionId = subscriptionId,
                    productId = productId,
                    type = type,
                    consumptionNotificationData = userNotificationData
                )
            )
        }
        // The notification is only kept while at least one notification setting is enabled
        if (userNotificationsStore.state.userNotificationsPreferenceMap.values
                .none { config -> config.userNotificationDataMap.any { it.enabled } }
        ) {
            // An empty preference map also counts as "none enabled", so the notification is
            // hidden.
            NotificationPublisher.hideNotification()
        } else {
            NotificationPublisher.showNotification(context)
        }
    }
}
