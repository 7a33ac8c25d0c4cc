package com.miletec.apps.network.products

import moshi.adapters.JsonClass

/**
 * Serializes as a one-field object such as {"tariffId": "..."}.
 */
@JsonClass(generateAdapter = true)
data class TariffChangeRequest(val tariffId: String)
