/*
 * Wraps the list of deals that arrives as one JSON object.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLorriZo(
    val deals: List<NetworkDeviceDeal>
)
