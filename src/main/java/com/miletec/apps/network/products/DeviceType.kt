/*
 * Device kinds that a DeviceTariff's type field can be read as.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceType {
    ROUTER,
    TERMINAL,
    UNKNOWN;
}
