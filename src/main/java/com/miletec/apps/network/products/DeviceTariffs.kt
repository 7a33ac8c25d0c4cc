/*
 * Wraps the list of device tariffs under a single deviceTariffs key.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTariffs(
    val deviceTariffs: List<DeviceTariff>
)
