/*
 * When notified that it is ready, fetches remote config in a supervisor-scoped coroutine,
 * subscribes to updates, and dispatches the data as RemoteConfigFetchedAction. Any exception along
 * the way dispatches the default config instead.
 */
package com.miletec.apps.domain.remoteconfig

import app.dispatch.Dispatcher
import app.jobs.ScopedJobHolder
import kotlinx.coroutines.launch
import mini.Resource
import app.remoteconfig.RemoteConfigCallback
import app.remoteconfig.RemoteConfigRepository

public class RemoteConfigControllerImpl(
    public val remoteConfigController: RemoteConfigRepository,
    public val dispatcher: Dispatcher,
) : ScopedJobHolder(), RemoteConfigCallback {
    public override fun onReady() {
        supervisorScope.launch {
            try {
                val data = remoteConfigController.fetchConfig()
                // Runs only after a successful fetch; if subscribing throws, the fetched data is
                // dropped and the default is sent.
                remoteConfigController.listenForUpdates()
                dispatcher.dispatch(RemoteConfigFetchedAction(data, Resource.h()))
            } catch (e: Exception) {
                // Fall back to the default config when anything above fails
                dispatcher.dispatch(RemoteConfigFetchedAction(RemoteConfigData.default, Resource.h()))
            }
        }
    }
}
