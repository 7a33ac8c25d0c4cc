/*
 * Wraps a single tariff id for Moshi to serialise as a one-field JSON object.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffChangeRequest(val tariffId: String)
