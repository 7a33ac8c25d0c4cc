/*
 * Holds a carousel's see-all URL, its available items and its segmented entries, all required.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteConfigVasCarousel(
  public val seeAllUrl: String,
  public val availableVass: List<RemoteConfigVasItem>,
  public val segmentedVass: List<RemoteConfigSegmentedVas>
)
