/*
 * Wraps a single required OkHttp RequestBody under the adyenData key.
 */
package com.miletec.apps.network.balances

import okhttp3.RequestBody
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdyenActionData(
    val adyenData: RequestBody
)
