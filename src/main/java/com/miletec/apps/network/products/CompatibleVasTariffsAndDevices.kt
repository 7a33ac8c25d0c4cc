/*
 * Holds the VAS tariffs and device tariffs read together from JSON.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompatibleVasTariffsAndDevices(
    val vasTariffs: VasTariffs,
    val deviceTariffs: DeviceTariffs
)
