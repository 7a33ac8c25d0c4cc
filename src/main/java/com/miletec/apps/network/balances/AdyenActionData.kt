package com.miletec.apps.network.balances

import hq.RequestBody
import moshi.adapters.JsonClass

/**
 * Decoding fails if adyenData is absent or null.
 */
@JsonClass(generateAdapter = true)
data class AdyenActionData(
    val adyenData: RequestBody
)
