/*
 * Wraps the nullable map of notification configs for the debug screen; the factory passes the map
 * through unchanged, null included, and returns it inside a Resource.
 */
package com.miletec.apps.ui.ralsarex.usernotifications.debug

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import mini.Resource

data class UserNotificationsDebugViewData(
    val userNotificationsPreferenceMap: Map<String, UserNotificationsConfig>?
) {

    companion object Factory {
        fun fromPreferenceMap(
            userNotificationsPreferenceMap: Map<String, UserNotificationsConfig>?
        ): Resource<UserNotificationsDebugViewData> =
            Resource.g(UserNotificationsDebugViewData(userNotificationsPreferenceMap))
    }
}
