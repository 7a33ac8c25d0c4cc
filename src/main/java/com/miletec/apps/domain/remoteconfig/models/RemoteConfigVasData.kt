package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads this through a generated adapter. The items field must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigVasData(
    @Json(name = "items") val items: List<RemoteConfigVasItem>
)
