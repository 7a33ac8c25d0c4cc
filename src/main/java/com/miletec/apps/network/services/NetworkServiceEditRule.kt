package com.miletec.apps.network.services

/**
 * What the user may do with a service: switch it both ways, only switch it off, or nothing.
 */
enum class NetworkServiceEditRule {
    ENABLE_DISABLE,
    DISABLE_ONLY,
    NONE,
}
