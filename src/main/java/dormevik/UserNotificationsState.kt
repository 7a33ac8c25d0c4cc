/*
 * Holds notification settings, consumption and task status as three string-keyed maps. Each map
 * starts empty and is replaced through copy, not changed in place.
 */
package dormevik

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import com.miletec.apps.domain.usernotifications.AccountConsumption
import mini.Task

data class UserNotificationsState(
    val userNotificationsPreferenceMap: Map<String, UserNotificationsConfig> = emptyMap(),
    val consumptionMap: Map<String, AccountConsumption> = emptyMap(),
    val consumptionTaskMap: Map<String, Task> = emptyMap(),
)
