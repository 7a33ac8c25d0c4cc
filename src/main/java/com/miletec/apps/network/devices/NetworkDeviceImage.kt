/*
 * Holds one image's url and type, both required in JSON.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDeviceImage(
    val url: String,
    val type: NetworkImageType
)
