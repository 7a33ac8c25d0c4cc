/*
 * Holds the parsed remote config data alongside the status of its loading task.
 */
package app.remoteconfig

import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import mini.Resource
import mini.Task

data class RemoteConfigState(
    val remoteConfigData: RemoteConfigData,
    val remoteConfigTask: Task = Resource.d()
)
