/*
 * Moshi-mapped offer with targeting lists of account paid types, segments and commercial profiles,
 * plus localized title, body and action text and the action URI; every field is required and
 * non-nullable.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfigOfferItem(
    @Json(name = "id")
    val id: String,
    @Json(name = "accountType")
    val accountType: List<RemoteConfigAccountPaidType>,
    @Json(name = "segment")
    val segment: List<RemoteConfigSegmentId>,
    @Json(name = "commercialProfile")
    val offerCommercialProfile: List<RemoteConfigCommercialProfile>,
    @Json(name = "title")
    val title: TextByLanguage,
    @Json(name = "body")
    val body: TextByLanguage,
    @Json(name = "action")
    val action: TextByLanguage,
    @Json(name = "actionUri")
    val actionUri: String,
)
