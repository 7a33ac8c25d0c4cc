/*
 * One device offer with id, name, image, device kind, fees and quota count.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTariff(
    val id: String,
    val name: String,
    val imageUrl: String,
    val type: DeviceType,
    val feeInfo: FeeInfo,
    val totalQuotas: Int
)
