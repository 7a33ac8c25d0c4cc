/*
 * Pairs a language-dependent section name with a list of channel strings.
 */
package com.miletec.apps.domain.remoteconfig.models

public data class RemoteConfigTvChannelSection(
  public val name: TextByLanguage,
  public val channels: List<String>
)
