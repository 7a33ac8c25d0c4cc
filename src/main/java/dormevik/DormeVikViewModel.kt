/*
 * Fetches consumption from ConsumptionApi, turns it into amounts per notification type, and
 * dispatches the result as an action through Dispatcher. It also clears, saves and reads
 * notification settings in AppPreferences. Every write and the fetch run as coroutines on
 * supervisorScope, so those methods return before the work finishes. getUserNotifications reads
 * directly, on the caller's thread.
 */
package dormevik

import app.dispatch.Dispatcher
import app.jobs.ScopedJobHolder
import app.preferences.AppPreferences
import app.util.filterNotNullValues
import com.miletec.apps.domain.usernotifications.NotificationConsumptionFetchedAction
import com.miletec.apps.network.consumption.ConsumptionApi
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import com.miletec.apps.domain.usernotifications.AccountConsumption
import kotlinx.coroutines.launch
import mini.Resource
import java.math.BigDecimal

/**
 * Loads the consumption information from the API, sums the additional charges and then dispatches the 'consumption fetched' action
 */
class DormeVikViewModel(
    private val dispatcher: Dispatcher,
    private val preferencesManager: AppPreferences,
    private val consumptionApi: ConsumptionApi,
) : DormeVikController,
    ScopedJobHolder() {

    /**
     * If getConsumptionSummary throws, none of the later steps run and no action is dispatched for
     * this call.
     */
    override fun loadConsumption(subscriptionId: String, productId: String) {
        supervisorScope.launch {
            val consumption = consumptionApi.getConsumptionSummary(subscriptionId, productId)
            // The fold starts at zero, so an empty cost list still yields 0 rather than a missing
            // value. For example, costs of 1.50 and 2.25 sum to 3.75.
            val additionalCharges =
                consumption.cost.fold(BigDecimal.valueOf(0)) { acc, e -> acc.add(e.cost) }

            // Entries with no mapped type are dropped first, which keeps the !! below from
            // throwing. If two entries map to the same type, associate keeps the later one.
            // ADDITIONAL_CHARGES is then added from the summed costs.
            val associatedConsumption = consumption.consumption
                .filter { entry -> entry.type.toNotificationType() != null }
                .associate { entry -> entry.type.toNotificationType()!! to entry.usage }
                .plus(UserNotificationType.ADDITIONAL_CHARGES to additionalCharges)
                .filterNotNullValues()

            // The action is keyed by productId, so results for different products can be held
            // apart.
            val action = NotificationConsumptionFetchedAction(
                productId,
                AccountConsumption(associatedConsumption),
                Resource.h(),
            )

            dispatcher.dispatch(action)
        }
    }

    /**
     * Only MOBILE_DATA and MOBILE_CALL have a mapping. Every other type becomes null and is
     * filtered out in loadConsumption.
     */
    private fun ConsumptionSummary.ConsumptionEntry.Type.toNotificationType(): UserNotificationType? =
        when (this) {
            ConsumptionSummary.ConsumptionEntry.Type.MOBILE_DATA -> UserNotificationType.DATA
            ConsumptionSummary.ConsumptionEntry.Type.MOBILE_CALL -> UserNotificationType.CALLS
            else -> null
        }

    override fun clearUserNotifications() {
        supervisorScope.launch {
            preferencesManager.clearUserNotifications()
        }
    }

    override fun saveUserNotifications(userNotificationsConfigs: Map<String, UserNotificationsConfig>) {
        supervisorScope.launch {
            preferencesManager.setUserNotificationsConfigs(userNotificationsConfigs)
        }
    }

    override fun getUserNotifications(): Map<String, UserNotificationsConfig> {
        return preferencesManager.getUserNotificationsConfigs()
    }
}
