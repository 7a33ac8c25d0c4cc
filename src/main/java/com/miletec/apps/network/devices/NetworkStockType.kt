package com.miletec.apps.network.devices

/**
 * The stock of a device deal.
 */
enum class NetworkStockType {
    IN_STOCK,
    LAST_UNITS,
}
