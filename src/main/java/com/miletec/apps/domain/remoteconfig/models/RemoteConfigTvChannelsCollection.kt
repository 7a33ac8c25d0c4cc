/*
 * Wraps a list of RemoteConfigTvChannelsInfo entries under a single items field.
 */
package com.miletec.apps.domain.remoteconfig.models

public data class RemoteConfigTvChannelsCollection(
  public val items: List<RemoteConfigTvChannelsInfo>
)
