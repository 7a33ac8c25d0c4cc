package com.miletec.apps.network.devices

/**
 * How a device is paid: in instalments (DEFERRED) or at once (UNIQUE); unknown values are read as UNKNOWN.
 */
enum class NetworkFeeType {
    DEFERRED,
    UNIQUE,
    UNKNOWN,
}
