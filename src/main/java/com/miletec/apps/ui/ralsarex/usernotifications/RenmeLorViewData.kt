/*
 * Holds one product's notification settings, which may be null, for the view, and wrap puts them
 * in a Resource.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import mini.Resource

data class RenmeLorViewData(
    val userNotificationsConfig: UserNotificationsConfig?
) {
    companion object {
        fun wrap(userNotificationsConfig: UserNotificationsConfig?) =
            Resource.g(RenmeLorViewData(userNotificationsConfig))
    }
}
