/*
 * Holds remote config state, starting from the default data, and changes it through three action
 * handlers. A fetch request marks the task as loading and calls the callback's onReady. The
 * fetched result is merged into the current data, while a set action replaces it outright.
 */
package com.miletec.apps.domain.remoteconfig

import app.dispatch.BaseStore
import mini.Resource
import app.remoteconfig.RemoteConfigCallback
import app.remoteconfig.RemoteConfigState

public class RemoteConfigStore(private val controller: RemoteConfigCallback) : BaseStore<RemoteConfigState>() {
    override fun initialState(): RemoteConfigState = RemoteConfigState(RemoteConfigData.default)

    public fun fetchRemoteConfig(action: FetchRemoteConfigAction) {
        // One snapshot serves both the loading check and the copy below.
        val state = state
        // A fetch is already running
        if (state.remoteConfigTask.isLoading) return
        setState(state.copy(remoteConfigTask = Resource.f()))
        controller.onReady()
    }

    public fun setRemoteConfigData(action: SetRemoteConfigAction) {
        setState(state.copy(action.remoteConfigData, Resource.h()))
    }

    public fun onRemoteConfigDataFetched(action: RemoteConfigFetchedAction) {
        // Merges into existing data, unlike setRemoteConfigData, which replaces it.
        setState(state.copy(state.remoteConfigData.mergeWith(action.remoteConfigData), action.task))
    }
}
