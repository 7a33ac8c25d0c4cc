package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

/**
 * With no generated adapter, Moshi's standard enum handling matches the JSON text to these
 * constant names.
 */
@JsonClass(generateAdapter = false)
enum class CommercialProfile {
    CONVERGENT,
    MOBILE_AND_LANDLINE,
    LANDLINE_AND_INTERNET,
    LANDLINE,
    MOBILE,
    TV
}
