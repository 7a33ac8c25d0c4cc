/*
 * Declares what a notifications screen can ask for: consumption for one subscription and product,
 * and clearing, saving and reading notification settings keyed by string.
 */
package dormevik

import app.jobs.JobCanceller
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig

interface DormeVikController : JobCanceller {
    fun loadConsumption(subscriptionId: String, productId: String)

    fun clearUserNotifications()

    fun saveUserNotifications(userNotificationsConfigs: Map<String, UserNotificationsConfig>)

    fun getUserNotifications(): Map<String, UserNotificationsConfig>
}
