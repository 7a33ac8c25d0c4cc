/*
 * One offer that ties a device to its fee, stock state and groupId, parsed by Moshi.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDeviceDeal(
    val id: String,
    val groupId: String,
    val stock: NetworkStockType,
    val fee: NetworkFee,
    val device: NetworkDevice
)
