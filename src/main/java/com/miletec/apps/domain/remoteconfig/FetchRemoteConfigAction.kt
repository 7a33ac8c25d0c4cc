/*
 * Parameterless action that RemoteConfigStore.fetchRemoteConfig handles to start a fetch.
 */
package com.miletec.apps.domain.remoteconfig

import mini.Action

@Action
public data object FetchRemoteConfigAction
