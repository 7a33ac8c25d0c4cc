package com.miletec.apps.network.devices

/**
 * The role of a device image.
 */
enum class NetworkImageType {
    MAIN,
}
