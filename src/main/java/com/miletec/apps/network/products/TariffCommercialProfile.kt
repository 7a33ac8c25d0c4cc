/*
 * Lists the seven commercial profiles a Tariff may have; Moshi generates no adapter for it.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TariffCommercialProfile {
    CONVERGENT,
    MOBILE_AND_LANDLINE,
    LANDLINE_AND_INTERNET,
    LANDLINE,
    MOBILE,
    TV,
    NETFLIX
}
