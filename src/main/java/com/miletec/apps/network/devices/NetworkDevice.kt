/*
 * Moshi-parsed description of one device that nests its colour object and image list, with every
 * field required and non-null.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDevice(
    val id: String,
    val category: String,
    val brand: String,
    val name: String,
    val model: String,
    val color: NetworkDeviceColor,
    val images: List<NetworkDeviceImage>
)
