package com.miletec.apps.network.devices

import moshi.adapters.JsonClass

/**
 * Colour arrives as an object, {"name": ...}, not as a bare string.
 */
@JsonClass(generateAdapter = true)
data class NetworkDeviceColor(val name: String)
