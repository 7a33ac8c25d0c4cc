/*
 * Holds the required description text that TariffTvInfoJsonAdapter reads and writes.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffTvInfo(
    val description: String
)
