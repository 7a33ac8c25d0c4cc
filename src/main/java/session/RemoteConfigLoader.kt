/*
 * Requests remote configuration by dispatching a fetch action, then follows the config store's
 * state until its task is terminal and returns that final value as a resource.
 */
package session

import app.dispatch.Dispatcher
import app.dispatch.select
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.last
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import mini.Resource

/**
 * Worker which loads remote configuration. It reports failure if config can't be loaded.
 */
class RemoteConfigLoader {
    suspend fun fetchRemoteConfig(
        dispatcher: Dispatcher,
        remoteConfigStore: RemoteConfigStore
    ): Resource<RemoteConfigData> {
        dispatcher.dispatch(action = FetchRemoteConfigAction)
        return remoteConfigStore.flow()
                .select { remoteConfigState ->
                    val task = remoteConfigState.remoteConfigTask
                    if (task.isSuccess) {
                        Resource.success(remoteConfigState.remoteConfigData)
                    } else {
                        // Any non-success task status is copied into a resource without the config
                        // data.
                        Resource<RemoteConfigData>(task.value)
                    }
                }
                .takeUntil {
                    // Because last waits for the flow to complete, the call suspends until
                    // takeUntil stops on a terminal resource.
                    it.isTerminal
                }.last()
    }
}
