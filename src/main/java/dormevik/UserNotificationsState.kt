package dormevik

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import renmelor.AccountConsumption
import mini.Resource

/**
 * Every map defaults to empty, so a new state holds no preferences, consumption or task entries.
 */
data class UserNotificationsState(
    val userNotificationsPreferenceMap: Map<String, UserNotificationsConfig> = emptyMap(),
    val consumptionMap: Map<String, AccountConsumption> = emptyMap(),
    val consumptionTaskMap: Map<String, Resource> = emptyMap(),
)
