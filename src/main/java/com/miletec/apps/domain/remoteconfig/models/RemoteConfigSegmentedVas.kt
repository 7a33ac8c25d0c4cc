/*
 * Lists segments, commercial profiles and ids, all required, read from JSON keys matching the
 * property names.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfigSegmentedVas(
        val segments: List<RemoteConfigSegmentId>,
        val commercialProfiles: List<RemoteConfigCommercialProfile>,
        val ids: List<String>
)
