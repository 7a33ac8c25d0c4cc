/*
 * Carries config data that RemoteConfigStore installs directly, replacing current data without
 * merging.
 */
package com.miletec.apps.domain.remoteconfig

import mini.Action

@Action
public data class SetRemoteConfigAction(val remoteConfigData: RemoteConfigData)
