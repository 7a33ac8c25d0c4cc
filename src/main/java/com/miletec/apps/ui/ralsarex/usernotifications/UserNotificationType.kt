package com.miletec.apps.ui.ralsarex.usernotifications

/**
 * The consumption a local alert watches.
 */
enum class UserNotificationType {
    DATA,
    CALLS,
    ADDITIONAL_CHARGES,
}
