package com.miletec.apps.network.products

import moshi.adapters.JsonClass

/**
 * No adapter is generated for this enum. VasTariffJsonAdapter gets its adapter from Moshi.
 */
@JsonClass(generateAdapter = false)
internal enum class VasType {
    TELEVISION,
    ENERGY,
    DOCTOR,
    // Unknown VAS type
    UNKNOWN
}
