/*
 * Carries fetched data and its task to RemoteConfigStore.onRemoteConfigDataFetched for merging.
 */
package com.miletec.apps.domain.remoteconfig

import mini.Action
import mini.Task

@Action
public data class RemoteConfigFetchedAction(val remoteConfigData: RemoteConfigData, val task: Task)
