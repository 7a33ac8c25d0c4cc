package com.miletec.apps.network.services

/**
 * The state of a line service.
 */
enum class NetworkServiceStatus {
    ENABLED,
    DISABLED,
    CHANGING_TO_ENABLED,
    CHANGING_TO_DISABLED,
    LOCKED,
}
