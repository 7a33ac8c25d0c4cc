/*
 * Lists the VAS kinds that a VasTariff's type field can hold.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class VasType {
    TELEVISION,
    ENERGY,
    DOCTOR,
    // Unknown VAS type
    UNKNOWN
}
