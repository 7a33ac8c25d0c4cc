/*
 * Moshi-mapped maintenance notice. The JSON keys start and end fill startDate and endDate, and a
 * generated adapter reads and writes it.
 */
package com.miletec.apps.domain.remoteconfig.models

import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfigMaintenanceInfo(
    val enabled: Boolean,
    val partial: Boolean?,
    @Json(name = "start") val startDate: Date?,
    @Json(name = "end") val endDate: Date?,
    val title: TextByLanguage,
    val message: TextByLanguage,
)
