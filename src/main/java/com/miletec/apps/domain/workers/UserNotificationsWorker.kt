/*
 * Periodic background job that checks whether consumption thresholds have been crossed and raises
 * notifications for them. doWork first checks remote configuration and then session data, and
 * returns failure if either check does not pass. Otherwise processNotifications starts two
 * collectors on the worker's own scope. One collector reacts to preference maps by dispatching a
 * consumption fetch for the account of the signed-in user. The other passes consumption states to
 * handleState, which shows notifications and dispatches SetUserNotificationAction to record or
 * clear each entry's dateShown. doWork returns success once the collectors are launched, without
 * waiting for them.
 */
package com.miletec.apps.domain.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.usernotifications.FetchNotificationConsumptionAction
import com.miletec.apps.domain.usernotifications.SetUserNotificationAction
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType

import com.miletec.apps.domain.usernotifications.NotificationPublisher

import dormevik.UserNotificationsState

import app.core.UsageAmount

import app.dispatch.b
import app.dispatch.d
import app.dispatch.e
import app.dispatch.g

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import app.dispatch.Dispatcher
import mini.Resource

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import session.RemoteConfigLoader
import session.SessionLoader
import session.SessionWorkerData

import app.util.RoundingDirection
import app.util.toCalendar

/**
 * Properties declared with by instance() are resolved on first access through di, which is found
 * from appContext. Because nothing is read before a method runs, dispatcher can be declared above
 * di.
 */
class UserNotificationsWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), DIAware {

    private val remoteConfigFetcher = RemoteConfigLoader()
    private val userNotificationsFetcher = SessionLoader()

    private val dispatcher: Dispatcher by instance()

    /**
     * This scope is independent of the coroutine that runs doWork, so its collectors keep running
     * after doWork returns. Its context has no dispatcher, so launched coroutines run on
     * Dispatchers.Default.
     */
    private val scope = CoroutineScope(Job())

    /**
     * Every by instance() property in this class depends on this container.
     */
    override val di: DI by closestDI {
        appContext
    }

    private val authNStore: AuthNStore by instance()
    private val remoteConfigStore: RemoteConfigStore by instance()
    private val userNotificationsStore: UserNotificationsStore by instance()
    private val userStore: UserStore by instance()

    companion object {
        // Collectors of the latest run; cancelled when the next run starts its own.
        @Volatile
        private var runningScope: CoroutineScope? = null

        // Enqueueing the request, and any unique-work policy, is left to the caller. The tag lets
        // WorkManager queries and cancellations find the request by name.
        fun createWorkRequest(): PeriodicWorkRequest {
            return PeriodicWorkRequest.Builder(UserNotificationsWorker::class.java, 60L, TimeUnit.MINUTES)
                .addTag("UserNotifications")
                .build()
        }
    }

    suspend fun processNotifications() {
        // runningScope lives in the companion, so it is shared by every worker instance.
        // Cancelling the previous scope stops the older run's collectors, which leaves at most one
        // pair of subscriptions dispatching actions.
        runningScope?.cancel()
        runningScope = scope
        // Both helpers end in launchIn, which starts a collector without waiting for it. The fetch
        // collector is therefore started before the threshold collector.
        scope.launch {
            fetchConsumptionData()
            dispatchThresholdNotifications()
        }
    }

    /**
     * A state reaches handleState only when consumptionTaskMap has entries and its values pass
     * b(). With an empty map, && stops the check before b() runs.
     */
    private suspend fun dispatchThresholdNotifications() {
        userNotificationsStore.d()
            .filter { it.consumptionTaskMap.isNotEmpty() && it.consumptionTaskMap.values.b() }
            .g {
                it.consumptionTaskMap.values.b()
            }
            .onEach {
                handleState(it)
            }
            .launchIn(scope)
    }

    /**
     * Notifies every crossed consumption threshold once and re-enables
     * notifications that were shown in a different month.
     */
    private suspend fun handleState(userNotificationsState: UserNotificationsState) {
        // The outer loop walks accounts and the inner loop walks the consumption types of each
        // account. A type is only checked if the account has preferences with an entry of that
        // type.
        val consumptionMap = userNotificationsState.consumptionMap
        for (keyValue in consumptionMap) {
            val accountId = keyValue.key
            val consumptionData = keyValue.value
            val consumptionMap = consumptionData.consumptionByType
            for (value in consumptionMap) {
                val userNotificationsType = value.key
                val consumptionValue = value.value
                // This lookup depends only on accountId. A missing account gives null, and the
                // type is then skipped by the null check below.
                val userNotificationsConfig = userNotificationsState.userNotificationsPreferenceMap[accountId]
                val userNotificationData = userNotificationsConfig?.userNotificationDataMap
                    ?.firstOrNull {
                        it.type == userNotificationsType
                    }
                val thresholdValue = userNotificationData?.value
                if (userNotificationData != null) {
                    // The casts assume DATA and CALLS carry Long values on both sides, while
                    // ADDITIONAL_CHARGES pairs a BigDecimal consumption with a Double threshold.
                    // Another pairing throws ClassCastException. CALLS usage is in seconds and
                    // its threshold in minutes, so the usage is rounded up to minutes as shown.
                    val isThresholdExceeded = when (userNotificationsType) {
                        // The comparison is >=, so consumption exactly at the threshold counts as
                        // exceeded. For example, a value of 1000 against a threshold of 1000 is
                        // exceeded.
                        UserNotificationType.DATA -> {
                            (consumptionValue as Long) >= (thresholdValue as Long)
                        }
                        UserNotificationType.CALLS -> {
                            (consumptionValue as Long).toMinutes(RoundingDirection.CEIL) >= (thresholdValue as Long)
                        }
                        UserNotificationType.ADDITIONAL_CHARGES -> {
                            (consumptionValue as BigDecimal).toDouble() >= (thresholdValue as Double)
                        }
                    }
                    // All three conditions must hold: the entry is enabled, it has not been shown,
                    // and the threshold is exceeded. Repetition therefore depends on the dateShown
                    // value in the state snapshot, which changes only once the store applies the
                    // action dispatched below.
                    if (userNotificationData.enabled && userNotificationData.dateShown == null && isThresholdExceeded) {
                        // notify only if it hasn't been shown yet
                        val notificationDescription: String = when (userNotificationsType) {
                            UserNotificationType.DATA -> {
                                // Used as a statement, this cast smart-casts consumptionValue to
                                // Long for the rest of the branch. That lets isGigabyteRange and
                                // the unit conversions resolve, and it throws if the value is not
                                // a Long.
                                consumptionValue as Long
                                // The unit shown follows isGigabyteRange: GB when it is true, MB
                                // otherwise.
                                if (consumptionValue.isGigabyteRange()) {
                                    UsageAmount(
                                        consumptionValue.toGigabytes(),
                                        UsageAmount.DataUnit.GB
                                    ).format(2)
                                } else {
                                    UsageAmount(
                                        consumptionValue.toMegabytes(),
                                        UsageAmount.DataUnit.MB
                                    ).format(2)
                                }
                            }
                            UserNotificationType.CALLS -> {
                                UsageAmount(
                                    (consumptionValue as Long).toMinutes(
                                        RoundingDirection.CEIL
                                    ).toInt(), UsageAmount.DataUnit.MIN
                                ).format(0)
                            }
                            UserNotificationType.ADDITIONAL_CHARGES -> {
                                (consumptionValue as BigDecimal).formatCurrency(
                                    currencyLocale(),
                                    maximumFractionDigits = 2
                                )
                            }
                        }
                        // The notification is shown before the action that stores dateShown is
                        // dispatched.
                        NotificationPublisher.showConsumptionNotification(
                            appContext,
                            accountId,
                            notificationDescription
                        )
                        // This cannot be null here. userNotificationData was found through the
                        // same map and key in the same snapshot, so the entry exists.
                        val userNotificationsPreferenceData =
                            userNotificationsState.userNotificationsPreferenceMap[accountId]!!
                        // The rebuilt entry keeps the threshold value and stamps the current date.
                        // enabled is set to true, which matches the check above.
                        val shownNotificationData = when (userNotificationsType) {
                            UserNotificationType.DATA -> UserNotificationData.DataConsumptionNotificationData(
                                userNotificationData.value as Long,
                                enabled = true,
                                dateShown = Date()
                            )
                            UserNotificationType.CALLS -> UserNotificationData.CallsConsumptionNotificationData(
                                userNotificationData.value as Long,
                                enabled = true,
                                dateShown = Date()
                            )
                            UserNotificationType.ADDITIONAL_CHARGES -> UserNotificationData.AdditionalChargesConsumptionNotificationData(
                                userNotificationData.value as Double,
                                enabled = true,
                                dateShown = Date()
                            )
                        }
                        // Takes the same three identifiers, in the same order, as
                        // FetchNotificationConsumptionAction in fetchConsumptionData: the
                        // preference accountId, the subscriptionId and the map key accountId.
                        val setUserNotificationAction = SetUserNotificationAction(
                            userNotificationsPreferenceData.accountId,
                            userNotificationsPreferenceData.subscriptionId,
                            accountId,
                            userNotificationsType,
                            shownNotificationData
                        )
                        dispatcher.dispatch(setUserNotificationAction)
                    }
                    // This block reads the snapshot's dateShown, not the update just dispatched.
                    // An entry notified in this pass still had null there, so it is not reset in
                    // the same pass.
                    if (userNotificationData.dateShown != null) {
                        // a notification shown in another month is reset so it can be shown again
                        val currentMonth = Date().toCalendar().get(Calendar.MONTH)
                        val shownMonth = userNotificationData.dateShown?.toCalendar()?.get(Calendar.MONTH)
                        if (currentMonth != shownMonth) {
                            val userNotificationsPreferenceData =
                                userNotificationsState.userNotificationsPreferenceMap[accountId]!!
                            // Only dateShown is cleared; the threshold value and the user's
                            // enabled choice are kept.
                            val resetNotificationData = when (userNotificationsType) {
                                UserNotificationType.DATA -> UserNotificationData.DataConsumptionNotificationData(
                                    userNotificationData.value as Long,
                                    enabled = userNotificationData.enabled,
                                    dateShown = null
                                )
                                UserNotificationType.CALLS -> UserNotificationData.CallsConsumptionNotificationData(
                                    userNotificationData.value as Long,
                                    enabled = userNotificationData.enabled,
                                    dateShown = null
                                )
                                UserNotificationType.ADDITIONAL_CHARGES -> UserNotificationData.AdditionalChargesConsumptionNotificationData(
                                    userNotificationData.value as Double,
                                    enabled = userNotificationData.enabled,
                                    dateShown = null
                                )
                            }
                            val setUserNotificationAction = SetUserNotificationAction(
                                userNotificationsPreferenceData.accountId,
                                userNotificationsPreferenceData.subscriptionId,
                                accountId,
                                userNotificationsType,
                                resetNotificationData
                            )
                            dispatcher.dispatch(setUserNotificationAction)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each time the preference map is emitted, a fetch is dispatched for every entry whose
     * accountId matches the signed-in user's account. If there is no account, nothing is
     * dispatched.
     */
    private suspend fun fetchConsumptionData() {
        userNotificationsStore
            .d()
            .e { it.userNotificationsPreferenceMap }
            .onEach {
                for (valueEntry in it) {
                    val accountId = valueEntry.key
                    val userNotificationsPreferenceData = valueEntry.value
                    // userStore.state is read again for each entry on every emission, so a change
                    // of account takes effect on the next emission.
                    val userData: UserAccounts.Account? = userStore.state.account
                    if (userData != null && userData.accountId == userNotificationsPreferenceData.accountId) {
                        val action = FetchNotificationConsumptionAction(
                            userNotificationsPreferenceData.accountId,
                            userNotificationsPreferenceData.subscriptionId,
                            accountId
                        )
                        dispatcher.dispatch(action)
                    }
                }
            }
            .launchIn(scope)
    }

    /**
     * The checks run in a fixed order, and processNotifications is reached only if both pass.
     * First the remote config must load with a supported app and OS version. Then there must be a
     * session and a non-null userId.
     */
    override suspend fun doWork(): Result {
        val remoteConfigResource = requestRemoteConfig(
            dispatcher,
            remoteConfigStore
        )
        // isFailure is tested first, so with || short-circuiting, get() is only called on a
        // successful Resource.
        if (remoteConfigResource.isFailure ||
            !remoteConfigResource.get().isAppVersionSupported() ||
            !remoteConfigResource.get().isOsVersionSupported()
        ) {
            return Result.failure()
        }
        val sessionWorkerDataResource = requestSessionData(
            dispatcher,
            authNStore,
            userStore
        )
        // getOrNull is read before the failure test; a null result is rejected by the condition
        // below.
        val sessionWorkerData = sessionWorkerDataResource.getOrNull()
        if (sessionWorkerDataResource.isFailure ||
            sessionWorkerData == null ||
            !sessionWorkerData.hasSession ||
            userStore.state.userId == null
        ) {
            return Result.failure()
        }
        processNotifications()
        return Result.success()
    }

    /**
     * Passes its arguments to RemoteConfigLoader.fetchRemoteConfig and returns that Resource
     * unchanged. doWork calls it with the worker's injected dispatcher and store.
     */
    suspend fun requestRemoteConfig(
        dispatcher: Dispatcher,
        remoteConfigStore: RemoteConfigStore
    ): Resource<RemoteConfigData> {
        return remoteConfigFetcher.fetchRemoteConfig(dispatcher, remoteConfigStore)
    }

    /**
     * Passes its arguments to SessionLoader.loadSessionData and returns that Resource unchanged.
     * doWork calls it with the worker's injected stores.
     */
    suspend fun requestSessionData(
        dispatcher: Dispatcher,
        authNStore: AuthNStore,
        userStore: UserStore
    ): Resource<SessionWorkerData> {
        return userNotificationsFetcher.loadSessionData(dispatcher, authNStore, userStore)
    }
}
