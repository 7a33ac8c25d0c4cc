package com.miletec.apps.network.products

/**
 * The kind of a device's permanence; unknown values are read as UNKNOWN.
 */
enum class DevicePermanenceType {
    FINANCED_TERMINAL,
    FREE_TERMINAL,
    UNKNOWN,
}
