/*
 * Device colour, read from JSON as an object with only a required name.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDeviceColor(val name: String)
