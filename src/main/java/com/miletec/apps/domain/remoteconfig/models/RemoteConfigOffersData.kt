/*
 * Holds the list of offer items read from remote configuration under the JSON name items.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfigOffersData(
    @Json(name = "items")
    val items: List<RemoteConfigOfferItem>
)
