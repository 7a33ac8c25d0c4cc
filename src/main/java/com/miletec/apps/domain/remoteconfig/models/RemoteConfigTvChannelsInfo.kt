/*
 * Groups channel sections under a list of id strings for one entry.
 */
package com.miletec.apps.domain.remoteconfig.models

public data class RemoteConfigTvChannelsInfo(
  public val ids: List<String>,
  public val sections: List<RemoteConfigTvChannelSection>
)
